/*
 * Abstract base that adds a channel code to the fields inherited from UserDetail;
 * GetChannelUserDetailResponse, GetMallSysUserDetailResponse and
 * GetServiceChannelUserDetailResponse extend it without adding fields.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModelProperty;

/**
 * A user's details in one channel.
 */
public abstract class ChannelUserDetail extends UserDetail {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("渠道编码")
    private String channelCode;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
