/*
 * Holds one stored node of a marketing task flow. It ties a node code and a numeric node type to a
 * task by taskId, and adds an execution start and end time plus the id and name the node has on
 * the page. Only plain getters and setters are present, so any value, including null, is kept and
 * returned unchanged.
 */
package com.calvatro.crm.model.task.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

public class MktTaskNodePO extends BasePO {

    /**
     * Id of the task this node belongs to; nothing here checks that such a task exists.
     */
    private Long taskId;

    private String nodeCode;

    private Integer nodeType;

    /**
     * Start of the node's execution window; no check keeps it before execEndTime, so the two are
     * set independently.
     */
    private Date execStartTime;

    private Date execEndTime;

    /**
     * Page-side identifier held as a String, separate from the node code and from numeric ids used
     * elsewhere.
     */
    private String pageNodeId;

    private String pageNodeName;

    public void setTaskId(Long taskId){
        this.taskId = taskId;
    }

    public Long getTaskId(){
        return taskId;
    }

    public void setNodeCode(String nodeCode){
        this.nodeCode = nodeCode;
    }

    public String getNodeCode(){
        return nodeCode;
    }

    public void setNodeType(Integer nodeType){
        this.nodeType = nodeType;
    }

    public Integer getNodeType(){
        return nodeType;
    }

    public void setExecStartTime(Date execStartTime){
        this.execStartTime = execStartTime;
    }

    public Date getExecStartTime(){
        return execStartTime;
    }

    public void setExecEndTime(Date execEndTime){
        this.execEndTime = execEndTime;
    }

    public Date getExecEndTime(){
        return execEndTime;
    }

    public void setPageNodeId(String pageNodeId){
        this.pageNodeId = pageNodeId;
    }

    public String getPageNodeId(){
        return pageNodeId;
    }

    public void setPageNodeName(String pageNodeName){
        this.pageNodeName = pageNodeName;
    }

    public String getPageNodeName(){
        return pageNodeName;
    }


}
