/*
 * Mutable per-run state that MktTaskFlowManager fills once in buildFlowContext and then hands to
 * every node handler, moving the current flow node and task node forward as it walks the flow
 * list. Handlers report their outcome through execStatus, which the manager compares with
 * EXEC_STATUS_SUCCESS to decide whether to go on. The flow, task node and node data maps stay null
 * until set, while the run-track and statistics maps start as empty HashMaps, so readers of those
 * two get an empty map rather than null when nothing was loaded.
 */
package com.calvatro.crm.business.service.task.flow;

import com.google.common.collect.Maps;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.po.MktTaskNodePO;
import com.calvatro.crm.model.task.po.MktTaskRunFlowPO;
import com.calvatro.crm.model.task.po.MktTaskRunPO;
import com.calvatro.crm.model.task.po.MktTaskRunTrackPO;
import com.calvatro.crm.model.task.po.MktTaskStatisticsPO;

import java.util.List;
import java.util.Map;

/**
 * 流程上下文对象
 *
 */
public class FlowContext {

    /**
     * 执行状态
     */
    public final static Integer EXEC_STATUS_SUCCESS = 1;//成功
    public final static Integer EXEC_STATUS_FAILURE = 2;//失败
    /**
     * Only SUCCESS makes doExecuteTaskNode return true; in the shown manager, FAILURE and STOP
     * both break the node loop in the same way.
     */
    public final static Integer EXEC_STATUS_STOP = 3;//终止流程

    /**
     * 任务执行记录对象
     */
    private MktTaskRunPO taskRun;

    /**
     * 流程执行节点记录对象
     */
    private MktTaskRunFlowPO currFlowNode;

    /**
     * 营销任务（流程）节点对象
     */
    private MktTaskNodePO currTaskNode;

    /**
     * 营销任务流程列表
     */
    private List<MktTaskRunFlowPO> flowNodes;

    /**
     * 营销任务流程列表MAP
     */
    private Map<Long, MktTaskRunFlowPO> flowNodeMap;

    /**
     * 营销任务（流程）节点对象map
     */
    private Map<Long, MktTaskNodePO> taskNodeMap;

    /**
     * 营销执行记录的节点数据
     */
    private Map<Long, MktTaskRunTrackPO> nodeIdRunTrackMap = Maps.newHashMap();

    /**
     * 营销任务节点参数
     */
    private Map<Long, NodeData> nodeDataMap;

    /**
     * 执行过程中数据
     */
    private Map<String, Object> runData;

    /**
     * 节点执行状态: 1=成功, 2=失败,3=停止本次流程
     */
    private Integer execStatus;

    /**
     * 执行异常
     */
    private Exception exception;


    /**
     * key:taskNode id
     * 任务执行节点统计map
     */
    private Map<Long, MktTaskStatisticsPO> nodeStatisticsMap = Maps.newHashMap();


    /**
     * Resolves currTaskNode by looking up currFlowNode's nodeId in taskNodeMap. It returns false
     * and keeps the previous currTaskNode when the flow node or map is null or the id has no
     * entry. For example, if nodeId 20 is absent from the map, the node from step 10 stays
     * current.
     */
    public boolean updateCurrTaskNode() {
        if (currFlowNode != null && taskNodeMap != null) {
            MktTaskNodePO currTaskNode = taskNodeMap.get(currFlowNode.getNodeId());
            if (currTaskNode != null) {
                this.currTaskNode = currTaskNode;
                return true;
            }
        }
        return false;
    }

    public MktTaskRunPO getTaskRun() {
        return taskRun;
    }

    public void setTaskRun(MktTaskRunPO taskRun) {
        this.taskRun = taskRun;
    }

    public MktTaskRunFlowPO getCurrFlowNode() {
        return currFlowNode;
    }

    public void setCurrFlowNode(MktTaskRunFlowPO currFlowNode) {
        this.currFlowNode = currFlowNode;
    }

    public MktTaskNodePO getCurrTaskNode() {
        return currTaskNode;
    }

    public void setCurrTaskNode(MktTaskNodePO currTaskNode) {
        this.currTaskNode = currTaskNode;
    }

    public List<MktTaskRunFlowPO> getFlowNodes() {
        return flowNodes;
    }

    public void setFlowNodes(List<MktTaskRunFlowPO> flowNodes) {
        this.flowNodes = flowNodes;
    }

    public Map<Long, MktTaskRunFlowPO> getFlowNodeMap() {
        return flowNodeMap;
    }

    public void setFlowNodeMap(Map<Long, MktTaskRunFlowPO> flowNodeMap) {
        this.flowNodeMap = flowNodeMap;
    }

    public Map<Long, MktTaskNodePO> getTaskNodeMap() {
        return taskNodeMap;
    }

    public void setTaskNodeMap(Map<Long, MktTaskNodePO> taskNodeMap) {
        this.taskNodeMap = taskNodeMap;
    }

    public Map<Long, MktTaskRunTrackPO> getNodeIdRunTrackMap() {
        return nodeIdRunTrackMap;
    }

    public void setNodeIdRunTrackMap(Map<Long, MktTaskRunTrackPO> nodeIdRunTrackMap) {
        // buildFlowContext calls this only when the run has track rows; otherwise the initial
        // empty map remains.
        this.nodeIdRunTrackMap = nodeIdRunTrackMap;
    }

    public Map<Long, NodeData> getNodeDataMap() {
        return nodeDataMap;
    }

    public void setNodeDataMap(Map<Long, NodeData> nodeDataMap) {
        this.nodeDataMap = nodeDataMap;
    }

    public Map<String, Object> getRunData() {
        return runData;
    }

    public void setRunData(Map<String, Object> runData) {
        this.runData = runData;
    }

    public Integer getExecStatus() {
        return execStatus;
    }

    /**
     * The value is not cleared between nodes because the same context is reused. A handler that
     * never sets it inherits the previous node's status, and a null value counts as not
     * successful.
     */
    public void setExecStatus(Integer execStatus) {
        this.execStatus = execStatus;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Map<Long, MktTaskStatisticsPO> getNodeStatisticsMap() {
        return nodeStatisticsMap;
    }

    public void setNodeStatisticsMap(Map<Long, MktTaskStatisticsPO> nodeStatisticsMap) {
        this.nodeStatisticsMap = nodeStatisticsMap;
    }
}
