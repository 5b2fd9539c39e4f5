/*
 * Represents a marketing task as exposed through the API: its name, type, notes, rules, page flow,
 * audit remark, execution count and log message. The flow is kept as two strings, xml and
 * nodeValues, matching those in MktTaskTemplateVO, and the rules are kept as a JSON string; this
 * class parses none of them. All accessors are plain reads and writes of their fields.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("营销任务表VO")
public class MktTaskVO extends BaseVO {

    @ApiModelProperty("任务名称")
    private String taskName;
    /**
     * Lifecycle codes 0 to 5 mean not submitted, awaiting review, rejected, in progress, ended and
     * closed. The setter checks neither the range nor whether a transition between codes is
     * allowed.
     */
    @ApiModelProperty("活动状态:0未提交;1待审核;2审核不通过;3进行中;4已结束;5已关闭")
    private Integer status;
    @ApiModelProperty("任务类型：1营销类；2关怀类；3通知类；4其他")
    private Integer taskType;
    @ApiModelProperty("备注")
    private String taskNote;
    @ApiModelProperty("规则json串")
    private String taskRules;
    @ApiModelProperty("页面任务流程")
    private String xml;
    @ApiModelProperty("页面任务流程的数据")
    private String nodeValues;
    @ApiModelProperty("审核备注")
    private String auditRemark;
    /**
     * Counts executions of the task as a whole, unlike execTimes in MktTaskRunTrackVO, which
     * counts executions of one node within one run.
     */
    @ApiModelProperty("执行次数")
    private Integer execCount;
    @ApiModelProperty("日志信息")
    private String message;

    public void setTaskName(String taskName){
        this.taskName = taskName;
    }

    public String getTaskName(){
        return this.taskName;
    }
    public void setStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus(){
        return this.status;
    }
    public void setTaskType(Integer taskType){
        this.taskType = taskType;
    }

    public Integer getTaskType(){
        return this.taskType;
    }
    public void setTaskNote(String taskNote){
        this.taskNote = taskNote;
    }

    public String getTaskNote(){
        return this.taskNote;
    }
    public void setTaskRules(String taskRules){
        this.taskRules = taskRules;
    }

    public String getTaskRules(){
        return this.taskRules;
    }
    public void setXml(String xml){
        this.xml = xml;
    }

    public String getXml(){
        return this.xml;
    }
    public void setNodeValues(String nodeValues){
        this.nodeValues = nodeValues;
    }

    public String getNodeValues(){
        return this.nodeValues;
    }
    public void setAuditRemark(String auditRemark){
        this.auditRemark = auditRemark;
    }

    public String getAuditRemark(){
        return this.auditRemark;
    }
    public void setExecCount(Integer execCount){
        this.execCount = execCount;
    }

    public Integer getExecCount(){
        return this.execCount;
    }
    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return this.message;
    }
}
