package ody.soa.search.request;

import ody.soa.SoaSdkRequest;
import ody.soa.search.UserSearchService;
import ody.soa.search.response.UserSearchGetUserConsumeInfoResponse;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the request of UserSearchService.getUserConsumeInfo: the consumption figures of
 * one member.
 */
public class UserSearchGetUserConsumeInfoRequest extends SoaSdkRequest<UserSearchService, UserSearchGetUserConsumeInfoResponse>
        implements IBaseModel<UserSearchGetUserConsumeInfoRequest> {

    private static final long serialVersionUID = 1L;

    private Long userId;

    @Override
    public String getClientMethod() {
        return "getUserConsumeInfo";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
