/*
 * Describes one run of a marketing task flow: the task and flow number it belongs to, the node it
 * is on now, its status and a log message. Node-level records in MktTaskRunTrackVO refer back to a
 * run through their runId.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("营销任务流程执行表VO")
public class MktTaskRunVO extends BaseVO {

    @ApiModelProperty("任务ID")
    private Long taskId;
    @ApiModelProperty("任务流程编号")
    private String flowNo;
    @ApiModelProperty("正在执行的节点ID")
    private Long currNodeId;
    /**
     * Codes run from 0 to 3 (pending, success, failure, running), a wider set than the per-node
     * track status; the setter accepts any Integer, including null.
     */
    @ApiModelProperty("执行状态:0待执行;1执行成功;2执行失败;3执行中")
    private Integer status;
    @ApiModelProperty("日志信息")
    private String message;

    public void setTaskId(Long taskId){
        this.taskId = taskId;
    }

    public Long getTaskId(){
        return this.taskId;
    }
    public void setFlowNo(String flowNo){
        this.flowNo = flowNo;
    }

    public String getFlowNo(){
        return this.flowNo;
    }
    public void setCurrNodeId(Long currNodeId){
        this.currNodeId = currNodeId;
    }

    public Long getCurrNodeId(){
        return this.currNodeId;
    }
    public void setStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus(){
        return this.status;
    }
    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return this.message;
    }
}
