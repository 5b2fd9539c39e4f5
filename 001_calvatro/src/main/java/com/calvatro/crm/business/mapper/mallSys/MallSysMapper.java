package com.calvatro.crm.business.mapper.mallSys;

import com.calvatro.crm.model.account.po.MallSysRelevanceChannelPO;
import com.calvatro.crm.model.mallSys.dto.MallSysDTO;
import com.calvatro.crm.model.mallSys.po.MallSysPO;
import com.calvatro.crm.model.mallSys.vo.MallSysVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;
import java.util.Map;

/**
 * Mapper of the member business systems (会员业务系统) and their channels; the SQL of its own
 * methods is in mybatis/mallSys/MallSysMapper.xml.
 */
public interface MallSysMapper extends BaseJdbcMapper<MallSysPO, Long> {

    /**
     * The systems of the DTO's company and code.
     */
    List<MallSysPO> queryListByCondition(MallSysDTO mallSysDTO);

    /**
     * The member institution that the channel belongs to, directly or through its mall system.
     */
    Long getMemberInstitutionIdByChannelCode(String channelCode);

    /**
     * The channel links of the mall systems that the channel belongs to.
     */
    List<MallSysRelevanceChannelPO> getchannelPOListByChannel(String channelCode);

    /**
     * The systems of the DTO's company and code, as DTOs.
     */
    List<MallSysDTO> getListMallSys(MallSysDTO mallSysDTO);

    /**
     * The systems matching the filters (sysCode, title, companyId), with their channels and
     * member institution.
     */
    List<MallSysVO> queryMallSysInfo(Map<String, Object> filters);

    /**
     * The mall systems that the channel is linked to.
     */
    List<MallSysPO> getMallSysOfChannel(String channelCode);
}
