/*
 * Holds the arguments of UserRemoteService.getMallSysUserDetail and binds them, through the
 * generic parameters, to that service and to GetMallSysUserDetailResponse. Its fields match
 * GetChannelUserDetailRequest one for one, so the two differ only in the method they name and the
 * response type they declare.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.UserRemoteService;
import ody.soa.crm.response.GetMallSysUserDetailResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of UserRemoteService.getMallSysUserDetail: a user and the channel.
 */
@ApiModel("商城系统用户详情请求")
public class GetMallSysUserDetailRequest extends SoaSdkRequest<UserRemoteService, GetMallSysUserDetailResponse> implements IBaseModel<GetMallSysUserDetailRequest> {

    private static final long serialVersionUID = 1L;

    /**
     * A null id is the anonymous case per its description; a Long with any value is sent as given.
     */
    @ApiModelProperty("用户id，为空时查询匿名用户")
    private Long userId;

    @ApiModelProperty("渠道编码，为空时取当前域的渠道编码")
    private String channelCode;

    @ApiModelProperty("渠道编码列表")
    private List<String> channelCodes;

    @Override
    public String getClientMethod() {
        // Same name as the UserRemoteService method that accepts this type.
        return "getMallSysUserDetail";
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

    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }
}
