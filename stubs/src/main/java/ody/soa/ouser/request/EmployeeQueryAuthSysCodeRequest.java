package ody.soa.ouser.request;

import ody.soa.SoaSdkRequest;
import ody.soa.ouser.EmployeeService;
import ody.soa.ouser.response.EmployeeQueryAuthSysCodeResponse;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser request of EmployeeService.queryAuthSysCode: the employee.
 */
public class EmployeeQueryAuthSysCodeRequest extends SoaSdkRequest<EmployeeService, EmployeeQueryAuthSysCodeResponse> implements IBaseModel<EmployeeQueryAuthSysCodeRequest> {

    private static final long serialVersionUID = 1L;

    /** 员工用户id */
    private Long userId;

    @Override
    public String getClientMethod() {
        return "queryAuthSysCode";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
