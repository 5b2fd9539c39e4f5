/*
 * Implements the search facade by copying each local request model into the matching SOA search
 * request, invoking it through SoaSdk, and returning the reply. No state is kept between calls, so
 * the methods can be called in any order.
 */
package com.calvatro.crm.business.facade.search;

import com.calvatro.crm.model.account.vo.UserInputVO;
import com.calvatro.crm.model.search.UserProfileSearchRequest;
import com.calvatro.crm.model.search.UserProfileSearchResponseDTO;

import ody.soa.SoaSdk;
import ody.soa.SoaSdkRequest;
import ody.soa.search.request.UserProfileSearchCountRequest;
import ody.soa.search.request.UserProfileSearchSearchRequest;
import ody.soa.search.request.UserSearchGetUserConsumeInfoRequest;
import ody.soa.search.response.UserProfileSearchSearchResponse;
import ody.soa.search.response.UserSearchGetUserConsumeInfoResponse;

import org.springframework.stereotype.Service;

@Service
public class SearchFacadeImpl implements SearchFacade {

    @Override
    public Long count(UserProfileSearchRequest userProfileSearchRequest) {
        return SoaSdk.invoke(new UserProfileSearchCountRequest().copyFrom(userProfileSearchRequest));
    }

    @Override
    public UserProfileSearchResponseDTO search(UserProfileSearchRequest userProfileSearchRequest) {
        // Unlike count and getUserConsumeInfo, this reply type differs from the DTO returned, so
        // copyTo converts it before returning.
        return SoaSdk.invoke(new UserProfileSearchSearchRequest().copyFrom(userProfileSearchRequest)).copyTo(UserProfileSearchResponseDTO.class);
    }

    @Override
    public UserSearchGetUserConsumeInfoResponse getUserConsumeInfo(UserInputVO userIdRequest) {
        return SoaSdk.invoke(new UserSearchGetUserConsumeInfoRequest().copyFrom(userIdRequest));
    }


}
