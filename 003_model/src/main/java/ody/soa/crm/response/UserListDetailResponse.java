package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;

import ody.soa.util.IBaseModel;

/**
 * Details of a user, as UserRemoteService.listDetail answers them.
 */
@ApiModel("用户详情")
public class UserListDetailResponse extends UserDetail implements IBaseModel<UserListDetailResponse> {

    /**
     * Declared per class; the value in UserDetail does not cover this subclass.
     */
    private static final long serialVersionUID = 1L;
}
