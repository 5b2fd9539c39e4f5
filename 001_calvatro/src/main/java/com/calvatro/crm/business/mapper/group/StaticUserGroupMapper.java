/*
 * Mapper for static user groups keyed by Long. It adds a count query filtered by the VO.
 */
package com.calvatro.crm.business.mapper.group;

import com.calvatro.crm.model.group.po.StaticUserGroupPO;
import com.calvatro.crm.model.group.vo.StaticUserGroupVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface StaticUserGroupMapper extends BaseJdbcMapper<StaticUserGroupPO, Long> {

    int getCount(StaticUserGroupVO vo);
}
