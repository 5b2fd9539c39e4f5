package ody.soa.search.request;

import ody.soa.search.response.UserProfileSearchSearchResponse;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the request of UserProfileSearchService.search: one page of the members matching
 * the condition, and the total.
 */
public class UserProfileSearchSearchRequest extends BaseUserProfileSearchRequest<UserProfileSearchSearchResponse>
        implements IBaseModel<UserProfileSearchSearchRequest> {

    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "search";
    }
}
