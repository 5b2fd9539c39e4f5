package com.calvatro.crm.business.mapper.instiution;

import com.calvatro.crm.model.account.po.MemberTypeRelevanceMemberInstitutionPO;
import com.calvatro.crm.model.account.vo.MemberInstitutionRelRecord;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

/**
 * Mapper of the links between a member institution and its member types; the SQL of its own
 * methods is in mybatis/instiution/MemberTypeRelevanceMemberInstitutionMapper.xml.
 */
public interface MemberTypeRelevanceMemberInstitutionMapper extends BaseJdbcMapper<MemberTypeRelevanceMemberInstitutionPO, Long> {

    /**
     * Inserts the links in one statement.
     */
    int initRelRecord(List<MemberTypeRelevanceMemberInstitutionPO> list);

    /**
     * Removes every member type link of the PO's institution.
     */
    int delMemberType(MemberTypeRelevanceMemberInstitutionPO po);

    /**
     * The default member type recorded for the institution, null when none is.
     */
    Integer getDefaultMemberTypeId(Long memberInstitutionId);

    /**
     * The member type ids of the record that are already linked to an institution (another one
     * than the record's, when it has an id).
     */
    List<Long> selectByMemberInstitutionID(MemberInstitutionRelRecord record);
}
