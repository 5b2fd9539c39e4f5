/*
 * Records private-chat subscriptions and matches sent messages against them. processMessage
 * validates the request, running the permission check and then requiring a friend id, and adds the
 * (wechatId, friendWechatId) pair under the session id. getNeedSendMessageSessionId returns every
 * session that holds the pair of a sent message. remove drops a session's whole set when
 * CrmWebSocketHandler closes that session.
 */
package com.calvatro.crm.socket.handler.messageHandler;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;
import com.calvatro.crm.socket.dto.WebSocketMessage;
import com.calvatro.crm.socket.enums.MessageType;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.WebSocketSession;

/**
 * 处理NewFriendMessage类型的消息
 */
@Component
public class QueryFriendMessageHandler extends BaseSendMessageHandler implements MessageHandler {
    /**
     * Session id to the set of (wechatId, friendWechatId) pairs it subscribed to; a concurrent map,
     * as it is written from websocket threads and read during event delivery.
     */
    private static final Map<String, Set<Pair<String, String>>> SESSIONID_TO_FRIENDID = Maps.newConcurrentMap();

    @Override
    public void processMessage(WebSocketSession session, WebSocketMessage message) throws Exception {
        WechatSendMessagePO data = message.getData();
        // Validation throws before anything is stored, so a rejected request leaves no
        // subscription.
        validateData(session, data);
        String wechatFriendId = data.getFriendWechatId();
        String wechatId = data.getWechatId();
        // computeIfAbsent creates the set atomically per session; subscribing to the same pair
        // twice leaves one entry.
        Set<Pair<String, String>> friendWechatIdSet = SESSIONID_TO_FRIENDID.computeIfAbsent(session.getId(), k -> Sets.newConcurrentHashSet());
        friendWechatIdSet.add(Pair.of(wechatId, wechatFriendId));
    }

    @Override
    protected void subValidate(WebSocketSession session, WechatSendMessagePO data) {
        if(StringUtils.isEmpty(data.getFriendWechatId())) {
            throw OdyExceptionFactory.businessException("120031");
        }
    }

    @Override
    public MessageType getType() {
        return MessageType.NewFriendMessage;
    }

    @Override
    public void remove(String sessionId) {
        SESSIONID_TO_FRIENDID.remove(sessionId);
    }

    @Override
    public List<String> getNeedSendMessageSessionId(WechatSendMessagePO data) {
        // Messages without a friend id, such as group messages, match no session here. Example:
        // session A holds (w1, f1); a message with w1 and f1 gives [A], and one with w1 and f2
        // gives [].
        if(StringUtils.isNotEmpty(data.getFriendWechatId())) {
            return SESSIONID_TO_FRIENDID.entrySet().stream()
                    .filter(entry -> entry.getValue().contains(Pair.of(data.getWechatId(), data.getFriendWechatId())))
                    .map(Map.Entry::getKey)
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }
}
