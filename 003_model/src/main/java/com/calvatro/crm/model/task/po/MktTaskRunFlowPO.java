/*
 * One entry of a task's run flow. For a flow number within a task, it records a node and the ids
 * of the nodes that node depends on. The dependency ids are packed into a single String, and only
 * accessors are present.
 */
package com.calvatro.crm.model.task.po;

import com.calvatro.project.support.base.model.BasePO;

public class MktTaskRunFlowPO extends BasePO {

    private Long taskId;

    private String flowNo;

    private Long nodeId;

    /**
     * Dependencies are one String, not a list; this class fixes no separator or format, so
     * splitting it into ids is the reader's job.
     */
    private String dependNodeIds;

    public void setTaskId(Long taskId){
        this.taskId = taskId;
    }

    public Long getTaskId(){
        return taskId;
    }

    public void setFlowNo(String flowNo){
        this.flowNo = flowNo;
    }

    public String getFlowNo(){
        return flowNo;
    }

    public void setNodeId(Long nodeId){
        this.nodeId = nodeId;
    }

    public Long getNodeId(){
        return nodeId;
    }

    public void setDependNodeIds(String dependNodeIds){
        this.dependNodeIds = dependNodeIds;
    }

    public String getDependNodeIds(){
        return dependNodeIds;
    }


}
