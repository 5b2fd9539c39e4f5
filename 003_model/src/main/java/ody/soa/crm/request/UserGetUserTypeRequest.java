/*
 * Carries only a user id for the user-type lookup and names its operation through getClientMethod;
 * its type arguments bind it to UserRemoteService and UserGetUserTypeResponse.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.UserRemoteService;
import ody.soa.crm.response.UserGetUserTypeResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of UserRemoteService.getUserType: the user.
 */
@ApiModel("用户类型请求")
public class UserGetUserTypeRequest extends SoaSdkRequest<UserRemoteService, UserGetUserTypeResponse> implements IBaseModel<UserGetUserTypeRequest> {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it can be null; no check is made here.
     */
    @ApiModelProperty("用户id")
    private Long userId;

    @Override
    public String getClientMethod() {
        return "getUserType";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
