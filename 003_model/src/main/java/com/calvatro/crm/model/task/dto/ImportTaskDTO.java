/*
 * Carries one import job: what is imported (type and content), for which platform, its processing
 * status and timing, row counts, and the locations of the uploaded file and of the file of failed
 * rows. It is a plain bean whose setters store values without checks. The Bean Validation
 * annotations take effect only when a validator is run on an instance.
 */
package com.calvatro.crm.model.task.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel("导入任务表DTO")
public class ImportTaskDTO implements IEntity {

    /**
     * id carries no constraint, so it may be null when an instance is validated.
     */
    @ApiModelProperty
    private Long id;

    /**
     * 内容
     */
    @Size(min=0, max=1073741824)
    @ApiModelProperty(value = "内容", notes = "最大长度：1073741824")
    private String content;

    /**
     * 导入类型:1-人工发卡
     */
    @NotNull
    @ApiModelProperty(value = "导入类型:1-人工发卡", notes = "最大长度：3")
    private Integer type;

    /**
     * 平台类型:1-运营2-商家
     */
    @NotNull
    @ApiModelProperty(value = "平台类型:1-运营2-商家", notes = "最大长度：3")
    private Integer platformType;

    /**
     * 状态:1-待处理2-处理中3-处理成功4-处理失败
     */
    @NotNull
    @ApiModelProperty(value = "状态:1-待处理2-处理中3-处理成功4-处理失败", notes = "最大长度：3")
    private Integer status;

    /**
     * 开始时间
     */
    @ApiModelProperty(value = "开始时间", notes = "最大长度：26")
    private Date timeStart;

    /**
     * 结束时间
     */
    @ApiModelProperty(value = "结束时间", notes = "最大长度：26")
    private Date timeEnd;

    /**
     * 总条数
     */
    @ApiModelProperty(value = "总条数", notes = "最大长度：10")
    private Integer totalNum;

    /**
     * 成功条数
     */
    @ApiModelProperty(value = "成功条数", notes = "最大长度：10")
    private Integer successNum;

    /**
     * 失败条数
     */
    @ApiModelProperty(value = "失败条数", notes = "最大长度：10")
    private Integer failNum;

    /**
     * 上传文件名
     */
    @Size(min=0, max=50)
    @ApiModelProperty(value = "上传文件名", notes = "最大长度：100")
    private String fileName;

    /**
     * 上传文件路径
     */
    @Size(min=0, max=255)
    @ApiModelProperty(value = "上传文件路径", notes = "最大长度：255")
    private String filePath;

    /**
     * 失败文件名
     */
    @Size(min=0, max=50)
    @ApiModelProperty(value = "失败文件名", notes = "最大长度：100")
    private String failFileName;

    /**
     * 失败文件路径
     */
    @Size(min=0, max=255)
    @ApiModelProperty(value = "失败文件路径", notes = "最大长度：255")
    private String failFilePath;

    /**
     * 备注
     */
    @Size(min=0, max=1000)
    @ApiModelProperty(value = "备注", notes = "最大长度：1000")
    private String remark;

    public void setId(Long id){
        this.id = id;
    }

    public Long getId(){
        return id;
    }

    public void setContent(String content){
        this.content = content;
    }

    public String getContent(){
        return content;
    }

    /**
     * Type 1 matches ImportTaskConstant.IMPORT_TASK_TYPE_SEND_CARD, which is the only import type
     * code defined there.
     */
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

    /**
     * Status is one of the codes 1 to 4 listed on the field, but the setter accepts any Integer,
     * so range checks rest with callers.
     */
    public void setStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus(){
        return status;
    }

    /**
     * timeStart and timeEnd are set independently; nothing here checks that the end comes after
     * the start.
     */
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

    /**
     * The three counters are separate fields; the bean does not derive totalNum from the success
     * and failure counts.
     */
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

    /**
     * Validation limits fileName to 50 characters and filePath to 255; a longer value fails
     * validation, not the setter.
     */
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

    /**
     * The failed-row file has its own name and path, so it is recorded alongside the uploaded file
     * rather than replacing it.
     */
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

}
