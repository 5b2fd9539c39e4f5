package ody.soa.promotion.request;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.promotion.CouponActivityService;
import ody.soa.promotion.response.CouponActivityReceiveCouponResponse;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the request of CouponActivityService.receiveCoupon: couponCount coupons of each
 * theme for one member.
 */
public class CouponActivityReceiveCouponRequest extends SoaSdkRequest<CouponActivityService, List<CouponActivityReceiveCouponResponse>>
        implements IBaseModel<CouponActivityReceiveCouponRequest> {

    private static final long serialVersionUID = 1L;

    private List<Long> couponThemeIdList;
    private Integer couponCount;
    private Long userId;

    @Override
    public String getClientMethod() {
        return "receiveCoupon";
    }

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
