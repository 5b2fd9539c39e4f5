package com.calvatro.crm.business.service.task.flow;

import com.calvatro.crm.model.task.po.MktTaskRunPO;

/**
 * Drives one execution of a marketing task run through its flow nodes, and records per-node track
 * status.
 */
public interface IMktTaskFlowManager {

    /**
     * 更新本次流程某个节点的数据执行状态
     * @param runId
     * @param nodeId
     */
    void updateRunTrackDataStatus(Long runId, Long nodeId);

    /**
     * 执行任务流程
     * @param mktTaskRun
     */
    void doTaskFlowRun(MktTaskRunPO mktTaskRun);

}
