/*
 * Declares one coupon-receiving call that turns a coupon activity receive request into a list of
 * coupon user views.
 */
package com.calvatro.crm.business.facade.promotion;

import com.calvatro.crm.model.promotion.CouponUserVO;

import java.util.List;

import ody.soa.promotion.request.CouponActivityReceiveCouponRequest;

public interface PromotionFacade {

    List<CouponUserVO> receiveCoupon(CouponActivityReceiveCouponRequest dto);
}
