/*
 * Handles the single-message chatroom event. It reads one messageId, fetches that chatroom message
 * through VcoolineRequestFacade and stores it with saveOrUpdateMessage when the fetch returns one.
 * Any failure in parsing, fetching or saving is logged and swallowed.
 */
package com.calvatro.crm.business.service.guide.handler.impl;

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
public class NewChatroomMessageProHandler implements WechatEventHandler {
    private static final Logger logger = LoggerFactory.getLogger(NewChatroomMessageProHandler.class);
    /**
     * Singular key for the one message id this event carries.
     */
    private static final String VCOOLINE_MESSAGE_KEY = "messageId";

    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;

    @Resource
    private WechatSendMessageService wechatSendMessageService;

    @Override
    public boolean supports(WechatEventType eventType) {
        return WechatEventType.NewChatroomMessagePro.equals(eventType);
    }

    @Override
    public void process(JSONObject data) throws Exception {
        Object messageId = data.get(VCOOLINE_MESSAGE_KEY);
        // Without a messageId the event is ignored.
        if (messageId != null) {
            try {
                // Converting through toString accepts a number or a numeric string. A non-numeric
                // value throws NumberFormatException, which lands in the catch below.
                WechatSendMessagePO message = vcoolineRequestFacade.getChatroomMessage(Long.valueOf(messageId.toString()));
                if (message != null) {
                    wechatSendMessageService.saveOrUpdateMessage(message);
                }
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("拉取微信群组消息错误", e);
            }
        }
    }
}
