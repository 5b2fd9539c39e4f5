/*
 * Carries one execution record for a single node within one run of a marketing task flow, as a
 * Swagger-documented view object extending BaseVO. runId points at a run of the kind MktTaskRunVO
 * describes, and nodeId points at a flow node, so node-level records join to their run through
 * runId. Every accessor only stores or returns its field, with no validation or defaults.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel("营销任务流程执行记录表VO")
public class MktTaskRunTrackVO extends BaseVO {

    @ApiModelProperty("task_run表ID")
    private Long runId;
    @ApiModelProperty("任务流程节点ID")
    private Long nodeId;
    /**
     * Only codes 1 (success) and 2 (failure) are defined here, while the run-level status in
     * MktTaskRunVO also has pending and running; nothing in this class rejects other values or
     * null.
     */
    @ApiModelProperty("执行状态:1执行成功;2执行失败")
    private Integer status;
    @ApiModelProperty("运行数据")
    private String trackData;
    @ApiModelProperty("执行次数")
    private Integer execTimes;
    @ApiModelProperty("最后执行时间")
    private Date lastExecTime;
    @ApiModelProperty("日志信息")
    private String message;

    public void setRunId(Long runId){
        this.runId = runId;
    }

    public Long getRunId(){
        return this.runId;
    }
    public void setNodeId(Long nodeId){
        this.nodeId = nodeId;
    }

    public Long getNodeId(){
        return this.nodeId;
    }
    public void setStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus(){
        return this.status;
    }
    public void setTrackData(String trackData){
        this.trackData = trackData;
    }

    public String getTrackData(){
        return this.trackData;
    }
    public void setExecTimes(Integer execTimes){
        this.execTimes = execTimes;
    }

    public Integer getExecTimes(){
        return this.execTimes;
    }
    public void setLastExecTime(Date lastExecTime){
        this.lastExecTime = lastExecTime;
    }

    public Date getLastExecTime(){
        return this.lastExecTime;
    }
    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return this.message;
    }
}
