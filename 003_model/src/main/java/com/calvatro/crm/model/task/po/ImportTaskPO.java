/*
 * A bean mirroring one import task row, with a getter and setter per column and no logic. Progress
 * is tracked by three counts and two file pairs: the uploaded file by name and path, and the file
 * of failed rows by name and path. status holds the raw Integer code from ImportTaskStatusEnum.
 * Write it with getCode(), and when reading, compare it to those codes by value.
 */
package com.calvatro.crm.model.task.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

/**
 * Persistent row of an import task (table import_task): its content, progress and result files.
 */
public class ImportTaskPO extends BasePO {

    /**
     * 内容
     */
    private String content;

    /**
     * 导入类型:1-人工发卡
     */
    private Integer type;

    /**
     * 平台类型:1-运营2-商家
     */
    private Integer platformType;

    /**
     * 状态:1-待处理2-处理中3-处理成功4-处理失败, see ImportTaskStatusEnum
     */
    private Integer status;

    /**
     * 开始时间
     */
    private Date timeStart;

    /**
     * 结束时间
     */
    private Date timeEnd;

    /**
     * 总条数
     */
    private Integer totalNum;

    /**
     * 成功条数
     */
    private Integer successNum;

    /**
     * 失败条数
     */
    private Integer failNum;

    /**
     * 上传文件名
     */
    private String fileName;

    /**
     * 上传文件路径
     */
    private String filePath;

    /**
     * 失败文件名
     */
    private String failFileName;

    /**
     * 失败文件路径
     */
    private String failFilePath;

    /**
     * 备注
     */
    private String remark;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPlatformType() {
        return platformType;
    }

    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

    /**
     * This returns the boxed code. Comparing it to ImportTaskStatusEnum.PENDING.getCode() with ==
     * compares Integer references, so use equals.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Date is mutable and is returned as stored, so a caller that changes the returned object
     * changes this row's start time; the same holds for timeEnd.
     */
    public Date getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(Date timeStart) {
        this.timeStart = timeStart;
    }

    public Date getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * totalNum, successNum and failNum are set independently; nothing here keeps successNum plus
     * failNum equal to totalNum.
     */
    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Integer getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(Integer successNum) {
        this.successNum = successNum;
    }

    public Integer getFailNum() {
        return failNum;
    }

    public void setFailNum(Integer failNum) {
        this.failNum = failNum;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFailFileName() {
        return failFileName;
    }

    public void setFailFileName(String failFileName) {
        this.failFileName = failFileName;
    }

    public String getFailFilePath() {
        return failFilePath;
    }

    public void setFailFilePath(String failFilePath) {
        this.failFilePath = failFilePath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
