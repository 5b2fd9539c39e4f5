package com.calvatro.project.support.data.task;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the data framework's task record of an import or export (table data_task of the
 * misc database): its type, file, status, row counts, message and result file (the export's file,
 * or the import's failed rows).
 */
public class DataTask implements Serializable {

    public static final int TYPE_IMPORT = 1;
    public static final int TYPE_EXPORT = 2;

    public static final int STATUS_PROCESSING = 1;
    public static final int STATUS_SUCCESS = 2;
    /** Finished, with rows that the handler refused (listed in the result file). */
    public static final int STATUS_PARTLY_FAILED = 3;
    public static final int STATUS_FAILED = 4;

    private static final long serialVersionUID = 1L;

    private Long id;
    private String pool;
    private Long companyId;
    private Integer taskType;
    /** The import or export type. */
    private String bizType;
    /** The uploaded or exported file's name. */
    private String fileName;
    private Integer status;
    private Integer totalCount;
    private Integer successCount;
    private Integer failedCount;
    private String message;
    private String resultFile;
    private String resultFileName;
    private Long createUserid;
    private String createUsername;
    private Date createTime;
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPool() {
        return pool;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Integer successCount) {
        this.successCount = successCount;
    }

    public Integer getFailedCount() {
        return failedCount;
    }

    public void setFailedCount(Integer failedCount) {
        this.failedCount = failedCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResultFile() {
        return resultFile;
    }

    public void setResultFile(String resultFile) {
        this.resultFile = resultFile;
    }

    public String getResultFileName() {
        return resultFileName;
    }

    public void setResultFileName(String resultFileName) {
        this.resultFileName = resultFileName;
    }

    public Long getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
