package com.calvatro.third.sms.service.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the message service's send on given channels (ChannelCodeEnum codes), with the
 * message of each channel.
 */
public class SendAssignChannelRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> channelCodes;
    private SendSmsRequest sendSmsRequest;
    private SendAppPushRequest sendAppPushRequest;
    private SendBatchInnerMsgRequest sendSiteInnerRequest;

    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }

    public SendSmsRequest getSendSmsRequest() {
        return sendSmsRequest;
    }

    public void setSendSmsRequest(SendSmsRequest sendSmsRequest) {
        this.sendSmsRequest = sendSmsRequest;
    }

    public SendAppPushRequest getSendAppPushRequest() {
        return sendAppPushRequest;
    }

    public void setSendAppPushRequest(SendAppPushRequest sendAppPushRequest) {
        this.sendAppPushRequest = sendAppPushRequest;
    }

    public SendBatchInnerMsgRequest getSendSiteInnerRequest() {
        return sendSiteInnerRequest;
    }

    public void setSendSiteInnerRequest(SendBatchInnerMsgRequest sendSiteInnerRequest) {
        this.sendSiteInnerRequest = sendSiteInnerRequest;
    }
}
