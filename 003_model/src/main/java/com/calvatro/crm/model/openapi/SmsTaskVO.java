/*
 * Holds one SMS batch's counts and creation time as boxed fields with getter and setter pairs.
 * Nothing here splits batchId or checks that successCount plus failCount equals totalCount.
 */
package com.calvatro.crm.model.openapi;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * The send statistics of one SMS batch, as pushed by the SMS platform. batchId is "taskId,nodeId" of
 * the marketing task node that sent it.
 */
@ApiModel("短信发送任务统计VO")
public class SmsTaskVO implements Serializable {

    /**
     * Splitting batchId on the comma gives the two ids, e.g. "12,5" gives task 12 and node 5; a
     * value without a comma gives only one part.
     */
    @ApiModelProperty("批次id，格式为 taskId,nodeId")
    private String batchId;

    /**
     * The counts are boxed and may be null; unboxing a null into a sum throws
     * NullPointerException.
     */
    @ApiModelProperty("发送总数")
    private Integer totalCount;

    @ApiModelProperty("成功数")
    private Integer successCount;

    @ApiModelProperty("失败数")
    private Integer failCount;

    @ApiModelProperty("创建时间")
    private Date createTime;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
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

    public Integer getFailCount() {
        return failCount;
    }

    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
