/*
 * Wraps one WechatSendMessagePO as an event payload. The static of factory builds the wrapper and
 * sets its data in one call, and setData can replace it later.
 */
package com.calvatro.crm.model.guide.event;

import com.calvatro.crm.model.guide.po.WechatSendMessagePO;

public class WechatSendMessageEvent {

    private WechatSendMessagePO data;

    public WechatSendMessagePO getData() {
        return data;
    }

    public void setData(WechatSendMessagePO data) {
        this.data = data;
    }

    public static WechatSendMessageEvent of(WechatSendMessagePO data) {
        WechatSendMessageEvent event = new WechatSendMessageEvent();
        event.setData(data);
        return event;
    }
}
