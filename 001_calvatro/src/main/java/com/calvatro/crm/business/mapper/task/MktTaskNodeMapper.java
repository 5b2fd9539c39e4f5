package com.calvatro.crm.business.mapper.task;

import com.calvatro.crm.model.task.po.MktTaskNodePO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Basic JDBC mapper for the nodes of marketing tasks (table mkt_task_node), keyed by Long.
 */
public interface MktTaskNodeMapper extends BaseJdbcMapper<MktTaskNodePO, Long> {
}
