package com.calvatro.crm.business.mapper.user;

import com.calvatro.crm.model.account.po.UAnonymousUserInstitutionPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * 匿名用户体系 Mapper (table u_anonymous_user_institution); the generic calls only.
 */
public interface UAnonymousUserInstitutionMapper extends BaseJdbcMapper<UAnonymousUserInstitutionPO, Long> {

}
