/*
 * Mapper linking user groups to marketing records, keyed by Long, with only inherited operations.
 */
package com.calvatro.crm.business.mapper.group;

import com.calvatro.crm.model.group.po.UserGroupMktRelationPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface UserGroupMktRelationMapper extends BaseJdbcMapper<UserGroupMktRelationPO, Long> {
}
