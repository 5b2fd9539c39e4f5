/*
 * Describes one node of a marketing task flow together with the nodes it depends on, identified by
 * task ID, flow number and node ID. It has only fields with getters and setters, and dependency
 * order is not checked here.
 */
package com.calvatro.crm.model.task.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

/**
 * <p>
 * 营销任务流程表
 * </p>
 */
@ApiModel("营销任务流程表DTO")
public class MktTaskRunFlowDTO implements IEntity {

    @ApiModelProperty
    private Long id;

    @ApiModelProperty(value = "营销任务ID" , notes = "最大长度：19")
    private Long taskId;

    @Size(min = 0, max = 30)
    @ApiModelProperty(value = "任务流程编号" , notes = "最大长度：30")
    private String flowNo;

    @ApiModelProperty(value = "节点ID" , notes = "最大长度：19")
    private Long nodeId;

    @Size(min = 0, max = 255)
    @ApiModelProperty(value = "依赖节点IDs" , notes = "最大长度：255")
    private String dependNodeIds;


    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setDependNodeIds(String dependNodeIds) {
        this.dependNodeIds = dependNodeIds;
    }

    public String getDependNodeIds() {
        return dependNodeIds;
    }

}
