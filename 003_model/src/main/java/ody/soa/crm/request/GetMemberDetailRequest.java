/*
 * Carries a user id and a channel code for UserRemoteService.getMemberDetail, typed to yield
 * GetMemberDetailResponse. Unlike the channel-detail requests it has no list of channel codes.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.UserRemoteService;
import ody.soa.crm.response.GetMemberDetailResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of UserRemoteService.getMemberDetail: a user and a channel, both required.
 */
@ApiModel("会员详情请求")
public class GetMemberDetailRequest extends SoaSdkRequest<UserRemoteService, GetMemberDetailResponse> implements IBaseModel<GetMemberDetailRequest> {

    private static final long serialVersionUID = 1L;

    /**
     * No null fallback is described for this id, unlike the anonymous case of the channel-detail
     * requests.
     */
    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("渠道编码")
    private String channelCode;

    @Override
    public String getClientMethod() {
        // Matches the UserRemoteService method name exactly.
        return "getMemberDetail";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
