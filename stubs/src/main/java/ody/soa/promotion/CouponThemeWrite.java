package ody.soa.promotion;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.promotion.response.CouponThemeListResponse;

/**
 * Stand-in for the promotion service's coupon theme writes (the promotion program's own).
 */
public interface CouponThemeWrite {

    /** Saves a theme (a new one when it has no id) and answers it with its id. */
    OutputDTO<CouponThemeListResponse> saveCouponTheme(InputDTO<CouponThemeListResponse> inputDTO);
}
