package com.calvatro.crm.model.search;

import io.swagger.annotations.ApiModel;

/**
 * Profile search request: the condition tree plus the paging and company of BaseSearchRequest.
 */
@ApiModel("userProfileSearchRequest")
public class UserProfileSearchRequest extends BaseSearchRequest {

    private static final long serialVersionUID = 1L;

    /**
     * The whole tree is serialized with the request, so every node and every compared value inside
     * it must be Serializable. A null condition is carried unchanged.
     */
    private UserProfileSearchCondition userProfileSearchCondition;

    public UserProfileSearchCondition getUserProfileSearchCondition() {
        return userProfileSearchCondition;
    }

    public void setUserProfileSearchCondition(UserProfileSearchCondition userProfileSearchCondition) {
        this.userProfileSearchCondition = userProfileSearchCondition;
    }
}
