/*
 * Carries the three inputs of a coupon-permission check: the user id, that user's login token ut
 * and the coupon id.
 */
package com.calvatro.crm.model.account.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Asks whether a user may receive a coupon through the user's interests.
 */
@ApiModel("用户领券权限DTO")
public class UserReceiveCouponDTO implements Serializable {

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("用户登录凭证ut")
    private String ut;

    /**
     * couponId is text while userId is a Long, so a numeric coupon id has to be turned into a
     * String before it is set.
     */
    @ApiModelProperty("优惠券id")
    private String couponId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
