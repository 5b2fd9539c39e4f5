/*
 * Answers coupon-receipt eligibility and user-price queries by copying requests into account DTOs,
 * calling UserInterestsService and copying the results back. Both eligibility entry points share
 * one count lookup and differ only in how they report that count.
 */
package com.calvatro.crm.service.impl;

import com.calvatro.crm.business.service.interests.UserInterestsService;
import com.calvatro.crm.model.account.dto.UserPriceDTO;
import com.calvatro.crm.model.account.dto.UserReceiveCouponDTO;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.List;

import ody.soa.crm.InterestRemoteService;
import ody.soa.crm.request.InterestGetUserReceiveAuthorityIntRequest;
import ody.soa.crm.request.InterestGetUserReceiveAuthorityRequest;
import ody.soa.crm.request.model.InterestGetUserPriceDTO;
import ody.soa.crm.response.InterestGetUserPriceResponse;
import ody.soa.util.DeepCopier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@SoaServiceRegister(
        interfaceClass = InterestRemoteService.class
)
public class InterestRemoteServiceImpl implements InterestRemoteService {
    @Autowired
    private UserInterestsService userInterestsService;

    public InterestRemoteServiceImpl() {
    }

    public OutputDTO<Boolean> getUserReceiveAuthority(InputDTO<InterestGetUserReceiveAuthorityRequest> inputDTO) {
        UserReceiveCouponDTO up = inputDTO.getData().copyTo(new UserReceiveCouponDTO());
        ValidUtils.notNull(up);
        // Both couponId and userId are required, and nothing in this method catches a failed
        // check.
        ValidUtils.fieldNotNull(up, new String[]{"couponId"});
        ValidUtils.fieldNotNull(up, new String[]{"userId"});
        Integer userReceiveAuthority = this.userInterestsService.getUserReceiveAuthority(up);
        // A positive count means the user may receive the coupon, so 2 gives true, while 0, a
        // negative value or null all give false.
        return SoaUtil.resultSucess(userReceiveAuthority != null && userReceiveAuthority > 0);
    }

    public OutputDTO<Integer> getUserReceiveAuthorityInt(InputDTO<InterestGetUserReceiveAuthorityIntRequest> inputDTO) {
        UserReceiveCouponDTO up = inputDTO.getData().copyTo(new UserReceiveCouponDTO());
        ValidUtils.notNull(up);
        ValidUtils.fieldNotNull(up, new String[]{"couponId"});
        ValidUtils.fieldNotNull(up, new String[]{"userId"});
        Integer userReceiveAuthority = this.userInterestsService.getUserReceiveAuthority(up);
        // Returns the raw count, which may be null, and leaves its interpretation to the caller.
        return SoaUtil.resultSucess(userReceiveAuthority);
    }

    public OutputDTO<List<InterestGetUserPriceResponse>> getUserPrice(InputDTO<List<InterestGetUserPriceDTO>> inputDTO) {
        List<InterestGetUserPriceDTO> paramList = inputDTO.getData();
        // The list must not be empty; DeepCopier converts it to UserPriceDTO on the way in and
        // converts the service's result to the response type on the way out.
        ValidUtils.notEmpty(paramList);
        List<UserPriceDTO> userPrice = this.userInterestsService.getUserPrice(DeepCopier.copy(paramList, UserPriceDTO.class));
        return SoaUtil.resultSucess(DeepCopier.copy(userPrice, InterestGetUserPriceResponse.class));
    }
}
