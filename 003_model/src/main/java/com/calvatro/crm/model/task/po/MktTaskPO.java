/*
 * Stored marketing task. It keeps a name, a numeric status and type, a note, and three free-text
 * columns (taskRules, xml, nodeValues), plus an audit remark, an execution count and a message.
 * The class only stores and returns these values. Parsing the text columns and moving the status
 * from one value to another are left to the code that uses it.
 */
package com.calvatro.crm.model.task.po;

import com.calvatro.project.support.base.model.BasePO;

public class MktTaskPO extends BasePO {

    private String taskName;

    private Integer status;

    private Integer taskType;

    private String taskNote;

    /**
     * Rules are kept as one String; their format is not checked here.
     */
    private String taskRules;

    /**
     * Stored as an opaque String; nothing here parses or validates it, so malformed markup is kept
     * exactly as given.
     */
    private String xml;

    /**
     * Node values travel as one String rather than structured data; reading them apart is up to
     * the caller.
     */
    private String nodeValues;

    private String auditRemark;

    /**
     * Boxed Integer, so an unset count is null rather than 0; a caller that adds one to it must
     * handle null first or unboxing throws.
     */
    private Integer execCount;

    private String message;

    public void setTaskName(String taskName){
        this.taskName = taskName;
    }

    public String getTaskName(){
        return taskName;
    }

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


}
