/*
 * Batch form of the user-detail request. A list of user ids replaces the single id, and the
 * SoaSdkRequest answer type is a List of UserListDetailResponse rather than a single object.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.UserRemoteService;
import ody.soa.crm.response.UserListDetailResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of UserRemoteService.listDetail: users, the channels and the system.
 */
@ApiModel("用户详情批量请求")
public class UserListDetailRequest extends SoaSdkRequest<UserRemoteService, List<UserListDetailResponse>> implements IBaseModel<UserListDetailRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id列表")
    private List<Long> userIdList;

    /**
     * Order matters: by its description the first channel code is the one used to query accounts,
     * so for codes A and B only A serves that lookup.
     */
    @ApiModelProperty("渠道编码列表，第一个用于查询账户")
    private List<String> channelCodes;

    @ApiModelProperty("业务系统code")
    private String sysCode;

    @Override
    public String getClientMethod() {
        // Constant operation name.
        return "listDetail";
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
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
