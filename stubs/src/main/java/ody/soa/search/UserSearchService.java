package ody.soa.search;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.search.request.UserSearchGetUserConsumeInfoRequest;
import ody.soa.search.response.UserSearchGetUserConsumeInfoResponse;
import ody.soa.search.response.UserSearchGetUserConsumeInfoResponse.UserConsumeInfo;

/**
 * Stand-in for the search service's member consumption figures: read, and recorded by the program
 * that knows the orders.
 */
public interface UserSearchService {

    OutputDTO<UserSearchGetUserConsumeInfoResponse> getUserConsumeInfo(InputDTO<UserSearchGetUserConsumeInfoRequest> inputDTO);

    /** Records (replaces) the consumption figures of one member. */
    OutputDTO<UserConsumeInfo> saveUserConsumeInfo(InputDTO<UserConsumeInfo> inputDTO);
}
