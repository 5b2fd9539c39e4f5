/*
 * Mapper for user group records keyed by Long, with only inherited operations.
 */
package com.calvatro.crm.business.mapper.group;

import com.calvatro.crm.model.group.po.UserGroupPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface UserGroupMapper extends BaseJdbcMapper<UserGroupPO, Long> {
}
