package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;

import ody.soa.util.IBaseModel;

/**
 * A user's, or the anonymous users', identity in one service channel.
 */
@ApiModel("服务渠道用户详情")
public class GetServiceChannelUserDetailResponse extends ChannelUserDetail implements IBaseModel<GetServiceChannelUserDetailResponse> {

    /**
     * Adds no fields; it is a separate type with the same content as its siblings.
     */
    private static final long serialVersionUID = 1L;
}
