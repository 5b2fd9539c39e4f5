package ody.soa.crm;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.crm.request.InterestGetUserReceiveAuthorityIntRequest;
import ody.soa.crm.request.InterestGetUserReceiveAuthorityRequest;
import ody.soa.crm.request.model.InterestGetUserPriceDTO;
import ody.soa.crm.response.InterestGetUserPriceResponse;

/**
 * SOA service of member interests: coupon receive authority and member prices.
 */
public interface InterestRemoteService {

    /**
     * Whether the user's interests allow receiving the coupon.
     */
    OutputDTO<Boolean> getUserReceiveAuthority(InputDTO<InterestGetUserReceiveAuthorityRequest> input);

    /**
     * How many of the coupon the user's interests allow receiving; -1 when the user has no level or
     * coupon interests.
     */
    OutputDTO<Integer> getUserReceiveAuthorityInt(InputDTO<InterestGetUserReceiveAuthorityIntRequest> input);

    /**
     * Member discount prices of the given user prices.
     */
    OutputDTO<List<InterestGetUserPriceResponse>> getUserPrice(InputDTO<List<InterestGetUserPriceDTO>> input);
}
