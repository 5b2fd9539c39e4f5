/*
 * Handles new-friend-message events that carry a messageIds array. Each id is fetched as a friend
 * message through VcoolineRequestFacade and, when a message comes back, stored with
 * saveOrUpdateMessage. Each id is fetched and saved independently, so one failure does not stop
 * the rest.
 */
package com.calvatro.crm.business.service.guide.handler.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.facade.vcooline.VcoolineRequestFacade;
import com.calvatro.crm.business.service.guide.WechatSendMessageService;
import com.calvatro.crm.business.service.guide.enums.WechatEventType;
import com.calvatro.crm.business.service.guide.handler.WechatEventHandler;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;
import com.calvatro.exception.factory.OdyExceptionFactory;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class NewFriendMessageHandler implements WechatEventHandler {
    private static final Logger logger = LoggerFactory.getLogger(NewFriendMessageHandler.class);
    /**
     * Plural key, because this event sends a batch of ids rather than one messageId.
     */
    private static final String VCOOLINE_MESSAGE_KEY = "messageIds";

    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;

    @Resource
    private WechatSendMessageService wechatSendMessageService;

    @Override
    public boolean supports(WechatEventType eventType) {
        return WechatEventType.NewFriendMessage.equals(eventType);
    }

    @Override
    public void process(JSONObject data) throws Exception {
        JSONArray messageIds = data.getJSONArray(VCOOLINE_MESSAGE_KEY);
        if (messageIds != null) {

            for (Object messageId : messageIds) {
                try {
                    // Going through toString and Long.valueOf accepts either a number or a numeric
                    // string, so 7 and "7" both become 7L. Any other value throws
                    // NumberFormatException, which is caught below.
                    WechatSendMessagePO message = vcoolineRequestFacade.getFriendMessage(Long.valueOf(messageId.toString()));
                    // A null fetch result is skipped without logging.
                    if (message != null) {
                        wechatSendMessageService.saveOrUpdateMessage(message);
                    }
                } catch (Exception e) {
                    // The error is logged with its stack trace and not rethrown, so the loop
                    // continues with the next id.
                    OdyExceptionFactory.log(e);
                    logger.error("拉取微信好友消息错误", e);
                }
            }

        }
    }
}
