package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;

import ody.soa.util.IBaseModel;

/**
 * A user's, or the anonymous users', identity in a main channel.
 */
@ApiModel("渠道用户详情")
public class GetChannelUserDetailResponse extends ChannelUserDetail implements IBaseModel<GetChannelUserDetailResponse> {

    /**
     * No fields of its own; every value comes from ChannelUserDetail and UserDetail.
     */
    private static final long serialVersionUID = 1L;
}
