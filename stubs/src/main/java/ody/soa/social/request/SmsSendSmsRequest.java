package ody.soa.social.request;

import java.util.Map;

import ody.soa.SoaSdkRequest;
import ody.soa.social.SmsService;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the request of SmsService.sendSms: the SMS of template node nodeCode, filled with
 * param, to one member's mobile.
 */
public class SmsSendSmsRequest extends SoaSdkRequest<SmsService, Boolean> implements IBaseModel<SmsSendSmsRequest> {

    private static final long serialVersionUID = 1L;

    private Long userId;
    private String mobile;
    private String nodeCode;
    private Map<String, String> param;

    @Override
    public String getClientMethod() {
        return "sendSms";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }
}
