package com.calvatro.crm.business.mapper.task;

import com.calvatro.crm.model.task.po.MktTaskConfigNodePO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Basic JDBC mapper for the configured kinds of task flow node (table mkt_task_config_node), keyed by Long.
 */
public interface MktTaskConfigNodeMapper extends BaseJdbcMapper<MktTaskConfigNodePO, Long> {
}
