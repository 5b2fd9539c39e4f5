package ody.soa.promotion;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.promotion.request.CouponThemeListRequest;
import ody.soa.promotion.response.CouponThemeListResponse;

/**
 * Stand-in for the promotion service's coupon theme reads.
 */
public interface CouponThemeRead {

    /** The themes of the ids that exist, in the order of the ids. */
    OutputDTO<List<CouponThemeListResponse>> couponThemeListById(InputDTO<CouponThemeListRequest> inputDTO);
}
