package ody.soa.search.request;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the request of UserProfileSearchService.count: the number of members matching the
 * condition.
 */
public class UserProfileSearchCountRequest extends BaseUserProfileSearchRequest<Long>
        implements IBaseModel<UserProfileSearchCountRequest> {

    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "count";
    }
}
