package com.calvatro.crm.business.mapper.user;

import com.calvatro.crm.model.user.po.UUnionLoginPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * 联合登录 Mapper (table u_union_login); the generic calls only.
 */
public interface UUnionLoginMapper extends BaseJdbcMapper<UUnionLoginPO, Long> {

}
