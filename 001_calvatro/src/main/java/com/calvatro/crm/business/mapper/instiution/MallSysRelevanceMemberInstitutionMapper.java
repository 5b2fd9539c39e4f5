package com.calvatro.crm.business.mapper.instiution;

import com.calvatro.crm.model.account.po.MallSysRelevanceMemberInstitutionPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Mapper of the links between a member institution and its mall systems, channels and sub-channels.
 */
public interface MallSysRelevanceMemberInstitutionMapper extends BaseJdbcMapper<MallSysRelevanceMemberInstitutionPO, Long> {
}
