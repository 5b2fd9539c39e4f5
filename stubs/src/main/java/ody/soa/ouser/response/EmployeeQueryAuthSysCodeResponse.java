package ody.soa.ouser.response;

import java.io.Serializable;
import java.util.List;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser answer of EmployeeService.queryAuthSysCode: the business systems of the
 * employee.
 */
public class EmployeeQueryAuthSysCodeResponse implements IBaseModel<EmployeeQueryAuthSysCodeResponse> {

    private static final long serialVersionUID = 1L;

    /** 可用的业务系统 */
    private List<MallSysVO> sysVOList;

    public List<MallSysVO> getSysVOList() {
        return sysVOList;
    }

    public void setSysVOList(List<MallSysVO> sysVOList) {
        this.sysVOList = sysVOList;
    }

    /**
     * A business system (mall system).
     */
    public static class MallSysVO implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 业务系统编码 */
        private String sysCode;

        public String getSysCode() {
            return sysCode;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }
    }
}
