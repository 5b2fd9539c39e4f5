/*
 * View form of MktTaskRunFlowPO with the same four fields. For one flow number within a task, it
 * ties a node to the nodes it depends on. Only getters and setters are present.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("营销任务流程表VO")
public class MktTaskRunFlowVO extends BaseVO {

    @ApiModelProperty("营销任务ID")
    private Long taskId;

    /**
     * Text flow number; together with taskId it names the flow this node entry belongs to.
     */
    @ApiModelProperty("任务流程编号")
    private String flowNo;

    /**
     * Numeric node id, a Long, not the String page id that MktTaskNodeVO carries.
     */
    @ApiModelProperty("节点ID")
    private Long nodeId;

    /**
     * Dependencies travel as one String rather than a list, so the separator and the parsing into
     * ids are left to whoever reads it.
     */
    @ApiModelProperty("依赖节点IDs")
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
