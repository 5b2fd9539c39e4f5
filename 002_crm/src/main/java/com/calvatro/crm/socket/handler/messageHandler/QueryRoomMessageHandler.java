/*
 * Records group-chat subscriptions and matches sent messages against them. processMessage
 * validates the request, running the permission check and then requiring a chatroom id, and stores
 * the (wechatId, chatroomId) pair under the session id. getNeedSendMessageSessionId lists the
 * sessions holding a sent message's pair, and remove drops a closed session's set.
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
 * 处理NewChatroomMessage类型的消息
 */
@Component
public class QueryRoomMessageHandler extends BaseSendMessageHandler implements MessageHandler {
    /**
     * Session id to the (wechatId, chatroomId) pairs it subscribed to; a concurrent map, as it is
     * written from websocket threads and read during event delivery.
     */
    private static final Map<String, Set<Pair<String, String>>> SESSIONID_TO_CHATROOMID = Maps.newConcurrentMap();

    @Override
    public void processMessage(WebSocketSession session, WebSocketMessage message) throws Exception {
        WechatSendMessagePO data = message.getData();
        validateData(session, data);
        String chatRoomId = data.getChatroomId();
        String wechatId = data.getWechatId();
        // A concurrent set per session, created atomically; a repeated pair is stored once.
        Set<Pair<String, String>> chatRoomIdSet = SESSIONID_TO_CHATROOMID.computeIfAbsent(session.getId(), k -> Sets.newConcurrentHashSet());
        chatRoomIdSet.add(Pair.of(wechatId, chatRoomId));
    }

    @Override
    protected void subValidate(WebSocketSession session, WechatSendMessagePO data) {
        if(StringUtils.isEmpty(data.getChatroomId())) {
            throw OdyExceptionFactory.businessException("120032");
        }
    }

    @Override
    public MessageType getType() {
        return MessageType.NewChatroomMessage;
    }

    @Override
    public void remove(String sessionId) {
        SESSIONID_TO_CHATROOMID.remove(sessionId);
    }

    @Override
    public List<String> getNeedSendMessageSessionId(WechatSendMessagePO data) {
        // Messages with no chatroom id, such as private messages, match nothing here. Example:
        // session B holds (w1, r9), so a message with w1 and r9 returns [B].
        if(StringUtils.isNotEmpty(data.getChatroomId())) {
            return SESSIONID_TO_CHATROOMID.entrySet().stream()
                    .filter(entry -> entry.getValue().contains(Pair.of(data.getWechatId(), data.getChatroomId())))
                    .map(Map.Entry::getKey)
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }
}
