package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;

import ody.soa.util.IBaseModel;

/**
 * A user's, or the anonymous users', identity in a mall system.
 */
@ApiModel("商城系统用户详情")
public class GetMallSysUserDetailResponse extends ChannelUserDetail implements IBaseModel<GetMallSysUserDetailResponse> {

    /**
     * Adds no fields; differs from the other channel responses only by type.
     */
    private static final long serialVersionUID = 1L;
}
