/*
 * Parameter bean for fetching one user's detail: a user id, a list of channel codes and a business
 * system code. The SoaSdkRequest type arguments bind it to UserRemoteService and
 * UserGetDetailResponse.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.UserRemoteService;
import ody.soa.crm.response.UserGetDetailResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of UserRemoteService.getDetail: a user, the channels and the system.
 */
@ApiModel("用户详情请求")
public class UserGetDetailRequest extends SoaSdkRequest<UserRemoteService, UserGetDetailResponse> implements IBaseModel<UserGetDetailRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    /**
     * The setter stores the given list itself, so later changes to that list are seen by this
     * request.
     */
    @ApiModelProperty("渠道编码列表")
    private List<String> channelCodes;

    @ApiModelProperty("业务系统code")
    private String sysCode;

    @Override
    public String getClientMethod() {
        // Constant operation name, independent of the fields.
        return "getDetail";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }
}
