package com.calvatro.crm.business.mapper.instiution;

import com.calvatro.crm.model.account.po.MallSysRelevanceMemberInstitutionPO;
import com.calvatro.crm.model.account.vo.MemberInstitutionRelRecord;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper of the links between a member institution and its mall systems, channels and
 * sub-channels; the SQL of its own methods is in
 * mybatis/instiution/MallSysRelevanceMemberInstitutionMapper.xml.
 */
public interface MallSysRelevanceMemberInstitutionMapper extends BaseJdbcMapper<MallSysRelevanceMemberInstitutionPO, Long> {

    /**
     * Inserts the links in one statement.
     */
    int initRelRecord(List<MallSysRelevanceMemberInstitutionPO> list);

    /**
     * Removes every link of the PO's institution.
     */
    int delMallSys(MallSysRelevanceMemberInstitutionPO po);

    /**
     * The mall system codes of the record that are already linked to an institution (another one
     * than the record's, when it has an id).
     */
    List<String> selectCountByMemberInstitutionID(MemberInstitutionRelRecord record);

    /**
     * Names of the default member types of the institution that the code (mall system, channel or
     * sub-channel) is linked to.
     */
    List<String> getDefaultMemberType(@Param("mallSysCode") String mallSysCode, @Param("sysChannelCode") String sysChannelCode);
}
