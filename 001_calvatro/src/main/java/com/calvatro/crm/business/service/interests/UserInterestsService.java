package com.calvatro.crm.business.service.interests;

import com.calvatro.crm.model.account.dto.UserPriceDTO;
import com.calvatro.crm.model.account.dto.UserReceiveCouponDTO;

import java.math.BigDecimal;
import java.util.List;

/**
 * 用户权益：what a user's member level and valid interests cards give them (discounts, point and
 * growth feedback, coupons).
 */
public interface UserInterestsService {

    /**
     * 根据会员等级获取会员折扣价
     */
    List<UserPriceDTO> getUserPrice(List<UserPriceDTO> input);

    /**
     * 获取用户积分返还权益，没有时为 null
     */
    BigDecimal getUserPoint(Long userId);

    /**
     * 获取用户成长值返还权益（生日月），没有时为 null
     */
    BigDecimal getUserGrowth(Long userId);

    /**
     * 用户可领取某优惠券的张数；-1 表示没有等级或没有优惠券权益
     */
    Integer getUserReceiveAuthority(UserReceiveCouponDTO up);

    /**
     * 获取用户生日赠送积分权益，没有时为 null
     */
    BigDecimal getBirthdaySendPoint(Long userId);
}
