/*
 * Carries one execution record of a marketing task flow: the task and flow number it belongs to,
 * the node currently being run, a status code and a log message. It has plain fields with paired
 * getters and setters. The Swagger annotations describe the fields for API docs, and the @Size
 * limits take effect only when a Bean Validation pass is run on the object.
 */
package com.calvatro.crm.model.task.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

/**
 * <p>
 * 营销任务流程执行表
 * </p>
 */
@ApiModel("营销任务流程执行表DTO")
public class MktTaskRunDTO implements IEntity {

    @ApiModelProperty
    private Long id;

    @ApiModelProperty(value = "任务ID" , notes = "最大长度：19")
    private Long taskId;

    @Size(min = 0, max = 30)
    @ApiModelProperty(value = "任务流程编号" , notes = "最大长度：30")
    private String flowNo;

    @ApiModelProperty(value = "正在执行的节点ID" , notes = "最大长度：19")
    private Long currNodeId;

    /**
     * The annotation gives the codes as 0 pending, 1 succeeded, 2 failed and 3 running, but the
     * setter accepts any Integer, so nothing in this class rejects other values.
     */
    @ApiModelProperty(value = "执行状态:0待执行;1执行成功;2执行失败;3执行中" , notes = "最大长度：10")
    private Integer status;

    @Size(min = 0, max = 255)
    @ApiModelProperty(value = "日志信息" , notes = "最大长度：255")
    private String message;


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

    public void setCurrNodeId(Long currNodeId) {
        this.currNodeId = currNodeId;
    }

    public Long getCurrNodeId() {
        return currNodeId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
