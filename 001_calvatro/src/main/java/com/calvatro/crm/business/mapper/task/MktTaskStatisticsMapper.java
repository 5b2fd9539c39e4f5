package com.calvatro.crm.business.mapper.task;

import com.calvatro.crm.model.task.po.MktTaskStatisticsPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Basic JDBC mapper for the per-node send statistics of tasks (table mkt_task_statistics), keyed by Long.
 */
public interface MktTaskStatisticsMapper extends BaseJdbcMapper<MktTaskStatisticsPO, Long> {
}
