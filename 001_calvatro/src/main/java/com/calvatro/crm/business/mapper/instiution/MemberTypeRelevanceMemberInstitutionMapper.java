package com.calvatro.crm.business.mapper.instiution;

import com.calvatro.crm.model.account.po.MemberTypeRelevanceMemberInstitutionPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Mapper of the links between a member institution and its member types.
 */
public interface MemberTypeRelevanceMemberInstitutionMapper extends BaseJdbcMapper<MemberTypeRelevanceMemberInstitutionPO, Long> {
}
