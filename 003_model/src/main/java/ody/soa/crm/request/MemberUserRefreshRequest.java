/*
 * Renews a user's membership through MemberLabelUserService, with MemberUserRefreshResponse as the
 * result type; it carries no label type or label id, only the user and an optional channel.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.MemberLabelUserService;
import ody.soa.crm.response.MemberUserRefreshResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of MemberLabelUserService.refresh: the user whose membership is renewed.
 */
@ApiModel("内购会员续期请求")
public class MemberUserRefreshRequest extends SoaSdkRequest<MemberLabelUserService, MemberUserRefreshResponse> implements IBaseModel<MemberUserRefreshRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    /**
     * Null leaves the renewal unfiltered by channel per its description.
     */
    @ApiModelProperty("服务渠道编码，为空时不按渠道过滤")
    private String channelCode;

    @Override
    public String getClientMethod() {
        // Constant method name.
        return "refresh";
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
