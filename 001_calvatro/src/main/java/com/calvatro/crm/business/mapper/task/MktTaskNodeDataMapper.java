package com.calvatro.crm.business.mapper.task;

import com.calvatro.crm.model.task.po.MktTaskNodeDataPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Basic JDBC mapper for the JSON settings of task nodes (table mkt_task_node_data), keyed by Long.
 */
public interface MktTaskNodeDataMapper extends BaseJdbcMapper<MktTaskNodeDataPO, Long> {
}
