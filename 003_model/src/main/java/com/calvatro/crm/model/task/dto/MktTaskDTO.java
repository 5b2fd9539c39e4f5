/*
 * Holds one marketing task: its name, review status, type, note, rule JSON, page flow and node
 * data, audit remark, run count and log message, plus an approval flag. Status uses the
 * TASK_STATUS codes 0 to 5 from MktTaskConstant. The accessors store and return fields unchanged.
 */
package com.calvatro.crm.model.task.dto;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

@ApiModel("营销任务表DTO")
public class MktTaskDTO implements IEntity {

    @ApiModelProperty
    private Long id;

    /**
     * 任务名称
     */
    @Size(min=0, max=50)
    @ApiModelProperty(value = "任务名称", notes = "最大长度：100")
    private String taskName;

    /**
     * 活动状态:0未提交;1待审核;2审核不通过;3进行中;4已结束;5已关闭
     */
    @ApiModelProperty(value = "活动状态:0未提交;1待审核;2审核不通过;3进行中;4已结束;5已关闭", notes = "最大长度：10")
    private Integer status;

    /**
     * 任务类型：1营销类；2关怀类；3通知类；4其他
     */
    @ApiModelProperty(value = "任务类型：1营销类；2关怀类；3通知类；4其他", notes = "最大长度：10")
    private Integer taskType;

    /**
     * 备注
     */
    @Size(min=0, max=255)
    @ApiModelProperty(value = "备注", notes = "最大长度：255")
    private String taskNote;

    /**
     * 规则json串
     */
    @Size(min=0, max=255)
    @ApiModelProperty(value = "规则json串", notes = "最大长度：255")
    private String taskRules;

    /**
     * 页面任务流程
     */
    @Size(min=0, max=65535)
    @ApiModelProperty(value = "页面任务流程", notes = "最大长度：65535")
    private String xml;

    /**
     * 页面任务流程的数据
     */
    @Size(min=0, max=65535)
    @ApiModelProperty(value = "页面任务流程的数据", notes = "最大长度：65535")
    private String nodeValues;

    /**
     * 审核备注
     */
    @Size(min=0, max=100)
    @ApiModelProperty(value = "审核备注", notes = "最大长度：100")
    private String auditRemark;

    /**
     * 执行次数
     */
    @ApiModelProperty(value = "执行次数", notes = "最大长度：10")
    private Integer execCount;

    /**
     * 日志信息
     */
    @Size(min=0, max=255)
    @ApiModelProperty(value = "日志信息", notes = "最大长度：255")
    private String message;

    @Transient
    @ApiModelProperty(value = "是否批准：0否 1是")
    private Integer isApprove;

    public void setId(Long id){
        this.id = id;
    }

    public Long getId(){
        return id;
    }

    public void setTaskName(String taskName){
        this.taskName = taskName;
    }

    public String getTaskName(){
        return taskName;
    }

    /**
     * Status 3 is TASK_STATUS_APPROVED in MktTaskConstant, which this field's Javadoc calls in
     * progress; -1, TASK_STATUS_ALL, is not one of the values listed for this field.
     */
    public void setStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus(){
        return status;
    }

    public void setTaskType(Integer taskType){
        this.taskType = taskType;
    }

    public Integer getTaskType(){
        return taskType;
    }

    public void setTaskNote(String taskNote){
        this.taskNote = taskNote;
    }

    public String getTaskNote(){
        return taskNote;
    }

    public void setTaskRules(String taskRules){
        this.taskRules = taskRules;
    }

    public String getTaskRules(){
        return taskRules;
    }

    /**
     * xml holds the page flow and nodeValues holds the data of its nodes; each allows up to 65535
     * characters.
     */
    public void setXml(String xml){
        this.xml = xml;
    }

    public String getXml(){
        return xml;
    }

    public void setNodeValues(String nodeValues){
        this.nodeValues = nodeValues;
    }

    public String getNodeValues(){
        return nodeValues;
    }

    public void setAuditRemark(String auditRemark){
        this.auditRemark = auditRemark;
    }

    public String getAuditRemark(){
        return auditRemark;
    }

    /**
     * execCount is an Integer field, so it stays null until set; adding to it needs a null check
     * first.
     */
    public void setExecCount(Integer execCount){
        this.execCount = execCount;
    }

    public Integer getExecCount(){
        return execCount;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return message;
    }

    public Integer getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(Integer isApprove) {
        this.isApprove = isApprove;
    }
}
