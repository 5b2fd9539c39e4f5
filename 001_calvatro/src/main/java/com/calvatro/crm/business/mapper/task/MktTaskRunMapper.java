package com.calvatro.crm.business.mapper.task;

import com.calvatro.crm.model.task.po.MktTaskRunPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Basic JDBC mapper for marketing task run instances (table mkt_task_run), keyed by Long.
 */
public interface MktTaskRunMapper extends BaseJdbcMapper<MktTaskRunPO, Long> {
}
