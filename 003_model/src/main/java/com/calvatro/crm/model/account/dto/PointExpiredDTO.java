package com.calvatro.crm.model.account.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A user's points about to expire and when. It is cached per user and day, so it is Serializable.
 */
@ApiModel("积分过期信息DTO")
public class PointExpiredDTO implements Serializable {

    /**
     * Compare with compareTo, so 0 and 0.00 both read as nothing to expire.
     */
    @ApiModelProperty("即将过期的积分，不小于0")
    private BigDecimal expirePoint;

    @ApiModelProperty("过期时间")
    private Date expireTime;

    /**
     * Set only when expireTime has already passed: the start of the day after it.
     */
    @ApiModelProperty("实际过期时间")
    private Date trueExpireTime;

    public BigDecimal getExpirePoint() {
        return expirePoint;
    }

    public void setExpirePoint(BigDecimal expirePoint) {
        this.expirePoint = expirePoint;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Null while expireTime is still ahead; an expireTime of 23:59 that has passed gives 00:00 of
     * the next day.
     */
    public Date getTrueExpireTime() {
        return trueExpireTime;
    }

    public void setTrueExpireTime(Date trueExpireTime) {
        this.trueExpireTime = trueExpireTime;
    }
}
