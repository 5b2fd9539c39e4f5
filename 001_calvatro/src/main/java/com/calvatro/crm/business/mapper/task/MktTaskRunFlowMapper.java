package com.calvatro.crm.business.mapper.task;

import com.calvatro.crm.model.task.po.MktTaskRunFlowPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Basic JDBC mapper for the run flows of tasks (table mkt_task_run_flow), keyed by Long.
 */
public interface MktTaskRunFlowMapper extends BaseJdbcMapper<MktTaskRunFlowPO, Long> {

    /**
     * The start nodes of a task's flows: the first row, not deleted, of each of its flows, in flow
     * order.
     */
    List<MktTaskRunFlowPO> queryStartNodes(@Param("taskId") Long taskId);
}
