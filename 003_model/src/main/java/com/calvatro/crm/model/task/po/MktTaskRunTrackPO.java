/*
 * Tracks one node within one run by linking runId and nodeId. Alongside these it holds a status, a
 * text payload of track data, how many times the node has been executed, when it last was, and a
 * message. The fields are independent, so nothing here keeps execTimes and lastExecTime consistent
 * with each other.
 */
package com.calvatro.crm.model.task.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

public class MktTaskRunTrackPO extends BasePO {

    private Long runId;

    private Long nodeId;

    private Integer status;

    /**
     * Track data is raw text whose format is not set by this class.
     */
    private String trackData;

    /**
     * Boxed Integer, null until set; counting one more attempt from an unset row means treating
     * null as 0 (null becomes 1), since unboxing null throws.
     */
    private Integer execTimes;

    /**
     * Set separately from execTimes; bumping the count does not update this time.
     */
    private Date lastExecTime;

    private String message;

    public void setRunId(Long runId){
        this.runId = runId;
    }

    public Long getRunId(){
        return runId;
    }

    public void setNodeId(Long nodeId){
        this.nodeId = nodeId;
    }

    public Long getNodeId(){
        return nodeId;
    }

    public void setStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus(){
        return status;
    }

    public void setTrackData(String trackData){
        this.trackData = trackData;
    }

    public String getTrackData(){
        return trackData;
    }

    public void setExecTimes(Integer execTimes){
        this.execTimes = execTimes;
    }

    public Integer getExecTimes(){
        return execTimes;
    }

    public void setLastExecTime(Date lastExecTime){
        this.lastExecTime = lastExecTime;
    }

    public Date getLastExecTime(){
        return lastExecTime;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return message;
    }


}
