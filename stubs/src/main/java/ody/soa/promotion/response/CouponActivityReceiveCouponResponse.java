package ody.soa.promotion.response;

import java.util.Date;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the promotion service's received coupon: its id and code, its theme, the member
 * and when it was received.
 */
public class CouponActivityReceiveCouponResponse implements IBaseModel<CouponActivityReceiveCouponResponse> {

    private static final long serialVersionUID = 1L;

    private Long couponId;
    private String couponCode;
    private Long couponThemeId;
    private Long userId;
    private Date receiveTime;

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Long getCouponThemeId() {
        return couponThemeId;
    }

    public void setCouponThemeId(Long couponThemeId) {
        this.couponThemeId = couponThemeId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }
}
