/*
 * Shared base for the subscription handlers. validateData runs the service's query-permission
 * check for the current user and then the subValidate hook. getNeedSendMessageSessionId returns no
 * sessions unless a subclass overrides it.
 */
package com.calvatro.crm.socket.handler.messageHandler;

import com.calvatro.crm.business.service.guide.WechatSendMessageService;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;
import com.calvatro.crm.model.guide.po.WechatSendMessageQueryPO;
import com.calvatro.project.support.session.SessionHelper;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.web.socket.WebSocketSession;

public class BaseSendMessageHandler {
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Resource
    protected WechatSendMessageService wechatSendMessageService;

    protected void validateData(WebSocketSession session, WechatSendMessagePO data) {
        WechatSendMessageQueryPO param = new WechatSendMessageQueryPO();
        // Same-named properties of the message are copied into the query object. The permission
        // check therefore sees the ids the client asked for, and its return value is unused, so
        // only an exception from it stops the request.
        BeanUtils.copyProperties(data, param);
        wechatSendMessageService.checkQueryAuth(SessionHelper.getUserId(), param);
        subValidate(session, data);
    }

    /**
     * 子类做个性化数据校验
     * @param session
     * @param data
     */
    protected void subValidate(WebSocketSession session, WechatSendMessagePO data) {};

    /**
     * 子类做个性化判断，符合条件的需要将当前消息推送给指定session id的客户端
     * @param data
     * @return
     */
    public List<String> getNeedSendMessageSessionId(WechatSendMessagePO data) {
        return Collections.emptyList();
    }
}
