package com.calvatro.sc.export.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the async export service's task (table async_task of the misc database): the
 * export template it runs, its status, row count and file, and, as a query, the LIMIT clause of a
 * page.
 */
public class AsyncTaskPO implements Serializable {

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = 3;

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long companyId;
    /** The export template code. */
    private String taskType;
    private Integer asyncStatus;
    private Integer records;
    /** The export's parameters as JSON. */
    private String param;
    private String downPath;
    private String message;
    private Long createUserid;
    private Date createTime;
    private Date createFileTime;
    private Integer limitClauseStart;
    private Integer limitClauseCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public Integer getAsyncStatus() {
        return asyncStatus;
    }

    public void setAsyncStatus(Integer asyncStatus) {
        this.asyncStatus = asyncStatus;
    }

    public Integer getRecords() {
        return records;
    }

    public void setRecords(Integer records) {
        this.records = records;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateFileTime() {
        return createFileTime;
    }

    public void setCreateFileTime(Date createFileTime) {
        this.createFileTime = createFileTime;
    }

    public Integer getLimitClauseStart() {
        return limitClauseStart;
    }

    public void setLimitClauseStart(Integer limitClauseStart) {
        this.limitClauseStart = limitClauseStart;
    }

    public Integer getLimitClauseCount() {
        return limitClauseCount;
    }

    public void setLimitClauseCount(Integer limitClauseCount) {
        this.limitClauseCount = limitClauseCount;
    }
}
