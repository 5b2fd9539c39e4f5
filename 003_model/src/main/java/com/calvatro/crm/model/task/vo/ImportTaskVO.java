/*
 * View object for an import job. It carries content, import type, platform, status, start and end
 * times, row counts, and the names and paths of both the uploaded file and the failure file. Three
 * @Transient display strings sit beside the stored fields. Their getters compute a value from
 * status, timeStart or timeEnd when that source is set, and otherwise return the field itself.
 * This class never assigns those three fields, so the fallback returns only what was put there
 * from outside, or null.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;
import com.calvatro.project.support.cache.DictUtils;
import com.calvatro.util.date.DateFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel("导入任务表VO")
public class ImportTaskVO extends BaseVO {

    @ApiModelProperty("内容")
    private String content;

    /**
     * The annotation lists only value 1; the field is a plain Integer, so any other number or null
     * is accepted.
     */
    @ApiModelProperty("导入类型:1-人工发卡")
    private Integer type;

    /**
     * Platform is a bare number; the annotation names 1 and 2, but nothing restricts it to those.
     */
    @ApiModelProperty("平台类型:1-运营2-商家")
    private Integer platformType;

    /**
     * Raw status code; getStatusStr turns it into a name through the IMPORT_TASK_STATUS dictionary
     * instead of reading the annotation's list.
     */
    @ApiModelProperty("状态:1-待处理2-处理中3-处理成功4-处理失败")
    private Integer status;

    /**
     * Start and end times are set independently; no check keeps timeStart before timeEnd.
     */
    @ApiModelProperty("开始时间")
    private Date timeStart;

    @ApiModelProperty("结束时间")
    private Date timeEnd;

    /**
     * Counts are stored independently; the class does not require successNum plus failNum to equal
     * totalNum, so 100 total with 90 success and 5 fail is kept unchanged.
     */
    @ApiModelProperty("总条数")
    private Integer totalNum;

    @ApiModelProperty("成功条数")
    private Integer successNum;

    @ApiModelProperty("失败条数")
    private Integer failNum;

    @ApiModelProperty("上传文件名")
    private String fileName;

    /**
     * Path of the uploaded file as a String; the class neither checks nor opens it.
     */
    @ApiModelProperty("上传文件路径")
    private String filePath;

    @ApiModelProperty("失败文件名")
    private String failFileName;

    /**
     * Path of the failure file, kept apart from the upload path; either may be null.
     */
    @ApiModelProperty("失败文件路径")
    private String failFilePath;

    @ApiModelProperty("备注")
    private String remark;

    public void setContent(String content){
        this.content = content;
    }

    public String getContent(){
        return content;
    }

    public void setType(Integer type){
        this.type = type;
    }

    public Integer getType(){
        return type;
    }

    public void setPlatformType(Integer platformType){
        this.platformType = platformType;
    }

    public Integer getPlatformType(){
        return platformType;
    }

    public void setStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus(){
        return status;
    }

    public void setTimeStart(Date timeStart){
        this.timeStart = timeStart;
    }

    public Date getTimeStart(){
        return timeStart;
    }

    public void setTimeEnd(Date timeEnd){
        this.timeEnd = timeEnd;
    }

    public Date getTimeEnd(){
        return timeEnd;
    }

    public void setTotalNum(Integer totalNum){
        this.totalNum = totalNum;
    }

    public Integer getTotalNum(){
        return totalNum;
    }

    public void setSuccessNum(Integer successNum){
        this.successNum = successNum;
    }

    public Integer getSuccessNum(){
        return successNum;
    }

    public void setFailNum(Integer failNum){
        this.failNum = failNum;
    }

    public Integer getFailNum(){
        return failNum;
    }

    public void setFileName(String fileName){
        this.fileName = fileName;
    }

    public String getFileName(){
        return fileName;
    }

    public void setFilePath(String filePath){
        this.filePath = filePath;
    }

    public String getFilePath(){
        return filePath;
    }

    public void setFailFileName(String failFileName){
        this.failFileName = failFileName;
    }

    public String getFailFileName(){
        return failFileName;
    }

    public void setFailFilePath(String failFilePath){
        this.failFilePath = failFilePath;
    }

    public String getFailFilePath(){
        return failFilePath;
    }

    public void setRemark(String remark){
        this.remark = remark;
    }

    public String getRemark(){
        return remark;
    }

    /**
     * Display label for status; no setter exists, so this value is reached only when status is
     * null.
     */
    @Transient
    private String statusStr;

    /**
     * When status is non-null, the name comes from DictUtils under the IMPORT_TASK_STATUS key, and
     * the statusStr field is ignored; status 3 yields whatever name that dictionary holds for 3.
     * When status is null, the field is returned instead.
     */
    public String getStatusStr() {
        if(this.getStatus() != null) {
            return DictUtils.getName("IMPORT_TASK_STATUS", this.getStatus());
        }
        return statusStr;
    }
    /**
     * Display text for timeStart; like statusStr it is only read when its source value is null.
     */
    @Transient
    private String timeStartStr;

    /**
     * Formats timeStart with DateFormat.DATE_DASH_TIME_COLON on every call, so the text always
     * follows the current timeStart rather than a cached copy; when timeStart is null the
     * timeStartStr field is returned.
     */
    public String getTimeStartStr() {
        if(this.getTimeStart() != null) {
            return DateFormat.DATE_DASH_TIME_COLON.format(this.getTimeStart());
        }
        return timeStartStr;
    }
    @Transient
    private String timeEndStr;

    /**
     * Same rule as getTimeStartStr, applied to timeEnd: it formats the date when timeEnd is set,
     * and otherwise falls back to the timeEndStr field.
     */
    public String getTimeEndStr() {
        if(this.getTimeEnd() != null) {
            return DateFormat.DATE_DASH_TIME_COLON.format(this.getTimeEnd());
        }
        return timeEndStr;
    }

}
