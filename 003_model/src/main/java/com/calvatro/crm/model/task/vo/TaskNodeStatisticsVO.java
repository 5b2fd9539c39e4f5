/*
 * Summarises one node's results as total, success and failure counts plus a success rate. Unlike
 * the other view objects in this package, it does not extend BaseVO.
 */
package com.calvatro.crm.model.task.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

public class TaskNodeStatisticsVO {

    @ApiModelProperty("执行时间。这个时间是根据节点设置的执行时间加上当前日期计算出来的。并不一定是节点实际开始执行时间")
    private Date lastExecTime;
    /**
     * The three counts start at 0, so a count that is never set reads as 0 rather than null,
     * although a setter can still store null.
     */
    @ApiModelProperty("总数")
    private Integer totalCount = 0;
    @ApiModelProperty("成功数")
    private Integer successCount = 0;
    @ApiModelProperty("失败数")
    private Integer failCount = 0;
    /**
     * This class does not derive the rate from the counts, and it stays null until set. As a
     * percentage, 3 successes out of 4 is stored as 75, not 0.75.
     */
    @ApiModelProperty("成功率。单位%，比如50%，这里值是50")
    private BigDecimal successRate;

    public Date getLastExecTime() {
        return lastExecTime;
    }

    public void setLastExecTime(Date lastExecTime) {
        this.lastExecTime = lastExecTime;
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

    public BigDecimal getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(BigDecimal successRate) {
        this.successRate = successRate;
    }
}
