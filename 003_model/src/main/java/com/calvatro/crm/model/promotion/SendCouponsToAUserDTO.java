/*
 * Request payload naming one user id, a list of coupon theme ids and an Integer coupon count. All
 * three start null, and nothing in this class validates them.
 */
package com.calvatro.crm.model.promotion;

import java.io.Serializable;
import java.util.List;

public class SendCouponsToAUserDTO implements Serializable {

    /**
     * Kept by reference as given, so duplicates or nulls in the list are not filtered here.
     */
    private List<Long>  couponThemeIdList;
    private Integer     couponCount;
    private Long        userId;

    public List<Long> getCouponThemeIdList() {
        return couponThemeIdList;
    }

    public void setCouponThemeIdList(List<Long> couponThemeIdList) {
        this.couponThemeIdList = couponThemeIdList;
    }

    public Integer getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(Integer couponCount) {
        this.couponCount = couponCount;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
