package ody.soa.promotion;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.promotion.request.CouponActivityReceiveCouponRequest;
import ody.soa.promotion.response.CouponActivityReceiveCouponResponse;

/**
 * Stand-in for the promotion service's coupon activity: members receiving coupons.
 */
public interface CouponActivityService {

    OutputDTO<List<CouponActivityReceiveCouponResponse>> receiveCoupon(InputDTO<CouponActivityReceiveCouponRequest> inputDTO);
}
