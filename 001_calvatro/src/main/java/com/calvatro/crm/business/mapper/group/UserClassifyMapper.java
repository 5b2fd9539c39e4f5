/*
 * Mapper for user classification records keyed by Long, with only inherited operations.
 */
package com.calvatro.crm.business.mapper.group;

import com.calvatro.crm.model.group.po.UserClassifyPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface UserClassifyMapper extends BaseJdbcMapper<UserClassifyPO, Long> {
}
