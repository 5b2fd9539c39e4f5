package com.calvatro.crm.business.mapper.interests;

import com.calvatro.crm.model.interests.po.InterestsGroupRelPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * 权益分组关联 Mapper (table interests_group_rel); the generic calls only.
 */
public interface InterestsGroupRelMapper extends BaseJdbcMapper<InterestsGroupRelPO, Long> {

}
