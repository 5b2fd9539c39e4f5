package com.calvatro.crm.business.mapper.instiution;

import com.calvatro.crm.model.account.po.MemberInstitutionPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Mapper of the member institutions (门店主体).
 */
public interface MemberInstitutionMapper extends BaseJdbcMapper<MemberInstitutionPO, Long> {
}
