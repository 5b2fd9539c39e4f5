/*
 * Stored run of a task, named by task id and flow number. It records the node the run is currently
 * at, a numeric status and a message. Only getters and setters are present, so advancing
 * currNodeId and status is up to the code that uses it.
 */
package com.calvatro.crm.model.task.po;

import com.calvatro.project.support.base.model.BasePO;

public class MktTaskRunPO extends BasePO {

    private Long taskId;

    private String flowNo;

    /**
     * A single id, so this row holds only one current node at a time and keeps no record of
     * earlier positions.
     */
    private Long currNodeId;

    private Integer status;

    /**
     * Free-text message stored next to status; nothing links its content to the status value.
     */
    private String message;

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

    public void setCurrNodeId(Long currNodeId){
        this.currNodeId = currNodeId;
    }

    public Long getCurrNodeId(){
        return currNodeId;
    }

    public void setStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus(){
        return status;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return message;
    }


}
