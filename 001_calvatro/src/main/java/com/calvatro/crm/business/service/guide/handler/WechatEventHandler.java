/*
 * Contract for event handlers: supports reports whether a handler accepts an event type, and
 * process handles that event's JSON payload.
 */
package com.calvatro.crm.business.service.guide.handler;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.service.guide.enums.WechatEventType;

public interface WechatEventHandler {
    /**
     * 是否支持此消息类型
     */
    boolean supports(WechatEventType eventType);

    /**
     * 处理逻辑
     */
    void process(JSONObject data) throws Exception;

}
