package com.calvatro.third.sms.service.model.response;

import java.io.Serializable;

/**
 * Stand-in for the message service's answer to a send on given channels: the answer of each
 * channel sent on.
 */
public class SendAssignChannelResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private SendSmsResponse sendSmsResponse;
    private SendAppPushResponse sendAppPushResponse;
    private SendBatchInnerMsgResponse sendBatchInnerMsgResponse;

    public SendSmsResponse getSendSmsResponse() {
        return sendSmsResponse;
    }

    public void setSendSmsResponse(SendSmsResponse sendSmsResponse) {
        this.sendSmsResponse = sendSmsResponse;
    }

    public SendAppPushResponse getSendAppPushResponse() {
        return sendAppPushResponse;
    }

    public void setSendAppPushResponse(SendAppPushResponse sendAppPushResponse) {
        this.sendAppPushResponse = sendAppPushResponse;
    }

    public SendBatchInnerMsgResponse getSendBatchInnerMsgResponse() {
        return sendBatchInnerMsgResponse;
    }

    public void setSendBatchInnerMsgResponse(SendBatchInnerMsgResponse sendBatchInnerMsgResponse) {
        this.sendBatchInnerMsgResponse = sendBatchInnerMsgResponse;
    }
}
