/*
 * Receives coupons through a single SOA call, then converts the returned elements into
 * CouponUserVO objects for the caller.
 */
package com.calvatro.crm.business.facade.promotion;

import com.calvatro.crm.model.promotion.CouponUserVO;

import java.util.Collection;
import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.promotion.request.CouponActivityReceiveCouponRequest;
import ody.soa.util.DeepCopier;

import org.springframework.stereotype.Service;

@Service
public class PromotionFacadeImpl implements PromotionFacade{


    @Override
    public List<CouponUserVO> receiveCoupon(CouponActivityReceiveCouponRequest param){
        // The invoke result is cast to a raw Collection so DeepCopier can map it, and a
        // non-collection result would fail that cast.
        return DeepCopier.copy((Collection) SoaSdk.invoke(param),CouponUserVO.class);
    }
}
