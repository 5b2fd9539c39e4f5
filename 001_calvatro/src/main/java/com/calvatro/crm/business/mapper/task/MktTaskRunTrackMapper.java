package com.calvatro.crm.business.mapper.task;

import com.calvatro.crm.model.task.po.MktTaskRunTrackPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Basic JDBC mapper for the per-node tracks of task runs (table mkt_task_run_track), keyed by Long.
 */
public interface MktTaskRunTrackMapper extends BaseJdbcMapper<MktTaskRunTrackPO, Long> {
}
