package ody.soa.ouser.request;

import ody.soa.SoaSdkRequest;
import ody.soa.ouser.UserRegisterService;
import ody.soa.ouser.response.UserRegisterMobileRegisterResponse;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser request of UserRegisterService.mobileRegister: the mobile number (plain
 * text) and the channel.
 */
public class UserRegisterMobileRegisterRequest extends SoaSdkRequest<UserRegisterService, UserRegisterMobileRegisterResponse> implements IBaseModel<UserRegisterMobileRegisterRequest> {

    private static final long serialVersionUID = 1L;

    /** 手机号 */
    private String mobile;

    /** 渠道编码 */
    private String channelCode;

    @Override
    public String getClientMethod() {
        return "mobileRegister";
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
