package ody.soa.search;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.search.request.UserProfileSearchCountRequest;
import ody.soa.search.request.UserProfileSearchSearchRequest;
import ody.soa.search.response.UserProfileSearchSearchResponse;

/**
 * Stand-in for the search service's member profile search.
 */
public interface UserProfileSearchService {

    OutputDTO<UserProfileSearchSearchResponse> search(InputDTO<UserProfileSearchSearchRequest> inputDTO);

    OutputDTO<Long> count(InputDTO<UserProfileSearchCountRequest> inputDTO);
}
