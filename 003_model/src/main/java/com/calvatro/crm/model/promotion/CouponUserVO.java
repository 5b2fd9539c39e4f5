/*
 * Serializable bean holding a single coupon code with a getter and setter; nothing checks the
 * code's format, and it may be null.
 */
package com.calvatro.crm.model.promotion;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * A coupon a user received.
 */
public class CouponUserVO implements Serializable {

    @ApiModelProperty("券码")
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
