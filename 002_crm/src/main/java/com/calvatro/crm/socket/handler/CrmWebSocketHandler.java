/*
 * Manages the CRM websocket sessions: it registers each connection, pings it on a schedule and
 * drops sessions whose last pong is older than timeout. Incoming text frames are parsed as
 * WebSocketMessage and dispatched by type to a MessageHandler bean, which records that session's
 * subscription. processWechatSendMessageEvent later asks each handler which sessions subscribed to
 * a sent message and pushes it to them. The session, pong-time and handler maps are static and
 * shared, and removeSession clears a session from all of them and closes it.
 */
package com.calvatro.crm.socket.handler;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.model.guide.event.WechatSendMessageEvent;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;
import com.calvatro.crm.socket.dto.WebSocketMessage;
import com.calvatro.crm.socket.enums.MessageType;
import com.calvatro.crm.socket.handler.messageHandler.BaseSendMessageHandler;
import com.calvatro.crm.socket.handler.messageHandler.MessageHandler;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.netty.component.DefaultThreadFactory;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.PingMessage;
import org.springframework.web.socket.PongMessage;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.handler.AbstractWebSocketHandler;

@Component
public class CrmWebSocketHandler extends AbstractWebSocketHandler implements ApplicationContextAware {

    /**
     * 没收到客户端的PongMessage的过期时间
     */
    @Value("${crm.websocket.timeout:60000}")
    public Long timeout = 60000L;

    /**
     * 心跳的间隔
     */
    @Value("${crm.websocket.pingInterval:10000}")
    public Long pingInterval = 10000L;

    private static final Logger logger = LoggerFactory.getLogger(CrmWebSocketHandler.class);

    /**
     * 保存client的sessionid与session以及上次pong的时间的映射关系
     */
    protected static final Map<String, WebSocketSession> SESSIONID_TO_SESSION = new ConcurrentHashMap<>();
    /**
     * Last pong time, or connect time, per session in epoch milliseconds; read by the expiry task.
     */
    protected static final Map<String, Long> SESSIONID_TO_PING_TIME = new ConcurrentHashMap<>();

    /**
     * 不同消息类型的处理器的内容不同，每个消息处理器都有一个{@code Map<String, Set<Pair<String, String>>>}大小的内存空间，
     * 用于存储处理器，例如私聊的消息处理器，就会存储好友维度的订阅信息，群聊处理器会存储群维度的订阅信息，将自己任务的订阅信息送达该客户端
     */
    private static final Map<MessageType, MessageHandler> MESSAGE_HANDLERS = Maps.newHashMap();

    /**
     * One thread, so the ping task and the expiry task never run at the same time.
     */
    ScheduledExecutorService executorService = new ScheduledThreadPoolExecutor(1, new DefaultThreadFactory());

    @PostConstruct
    public void createAutoCloseSessionThread() {
        // 按心跳间隔发送心跳
        executorService.scheduleWithFixedDelay(() -> {
            SESSIONID_TO_SESSION.forEach((key, session) -> {
                try {
                    // An IOException drops the session at once; a RuntimeException is only logged,
                    // and the session then stays until the expiry task removes it for missing
                    // pongs.
                    session.sendMessage(new PingMessage());
                } catch (IOException e) {
                    OdyExceptionFactory.log(e);
                    removeSession(session.getId());
                    logger.error("发送ping消息失败", e);
                } catch (RuntimeException e) {
                    logger.error("发送ping消息失败", e);
                }
            });
        }, pingInterval, pingInterval, TimeUnit.MILLISECONDS);

        // 把未活跃的session关闭
        executorService.scheduleWithFixedDelay(() -> {
            Long current = System.currentTimeMillis();
            SESSIONID_TO_SESSION.forEach((key, session) -> {
                // A session with no recorded time counts as fresh (difference 0) and survives this
                // round.
                Long lastTime = SESSIONID_TO_PING_TIME.getOrDefault(key, current);
                // 未在正常时间响应pongMessage的session
                if (current - lastTime > timeout) {
                    // Removing entries during ConcurrentHashMap.forEach is allowed; the iteration
                    // does not fail.
                    removeSession(key);
                }
            });
        }, pingInterval, pingInterval, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Every MessageHandler bean is registered here; the two handlers shown map
        // NewFriendMessage and NewChatroomMessage.
        Collection<MessageHandler> handlers = applicationContext.getBeansOfType(MessageHandler.class).values();
        for (MessageHandler messageHandler : handlers) {
            MESSAGE_HANDLERS.put(messageHandler.getType(), messageHandler);
        }
    }

    @Override
    public void afterConnectionEstablished(WebSocketSession session) throws Exception {
        // 建立session
        SESSIONID_TO_SESSION.put(session.getId(), session);
        // The connect time counts as the first pong, so a new session gets the full timeout.
        SESSIONID_TO_PING_TIME.put(session.getId(), System.currentTimeMillis());
    }


    @Override
    protected void handleTextMessage(WebSocketSession session, TextMessage message) throws Exception {
        Map<String, String> context = (Map<String, String>)session.getAttributes().get("context");
        // The session's "context" attribute is installed into SystemContext on this thread before
        // the handler runs.
        SystemContext.setContextMap(context);
        String msg = message.getPayload();
        if(logger.isDebugEnabled()) {
            logger.debug("收到websocket的消息：{}", msg);
        }
        WebSocketMessage socketMessage = JSON.parseObject(msg, WebSocketMessage.class);
        // A payload that parses to null gets a plain-text reply rather than a JSON one.
        if(socketMessage == null) {
            sendMessage(session, "请求消息不能为空");
            return;
        }
        MessageType type = MessageType.of(socketMessage.getType());
        // A known type with no registered handler is ignored without a reply; an unknown type is
        // echoed back with an error text.
        if(type != null) {
            MessageHandler handler = MESSAGE_HANDLERS.get(type);
            if(handler != null) {
                // A handler exception, such as a failed validation, is sent back as the echoed
                // request with message set to the exception text; the session stays open.
                try {
                    handler.processMessage(session, socketMessage);
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    socketMessage.setMessage(e.getMessage());
                    sendMessage(session, JSON.toJSONString(socketMessage));
                    logger.error("处理消息异常", e);
                }
            }
        } else {
            String response = String.format("消息类型不存在，类型：%s，内容：%s", socketMessage.getType(), msg);
            socketMessage.setMessage(response);
            sendMessage(session, JSON.toJSONString(socketMessage));
            logger.warn(response);
        }
    }

    @Override
    public void handleTransportError(WebSocketSession session, Throwable error) throws Exception {
        logger.error("连接出现错误", error);
        removeSession(session.getId());
    }

    @Override
    public void afterConnectionClosed(WebSocketSession session, CloseStatus closeStatus) throws Exception {
        removeSession(session.getId());
    }

    @Override
    protected void handlePongMessage(WebSocketSession session, PongMessage message) throws Exception {
        super.handlePongMessage(session, message);
        // 收到心跳的时候，刷新过期时间
        SESSIONID_TO_PING_TIME.put(session.getId(), System.currentTimeMillis());
    }

    @Override
    public boolean supportsPartialMessages() {
        // Each text frame arrives whole, so the payload is a complete JSON document.
        return false;
    }

    private void sendMessage(WebSocketSession session, String message)  {
        TextMessage textMessage = new TextMessage(message);
        try {
            // Only an IOException drops the session; other exceptions reach the caller.
            session.sendMessage(textMessage);
        } catch (IOException e) {
            OdyExceptionFactory.log(e);
            removeSession(session.getId());
        }
    }

    private void removeSession(String sessionId) {
        // Can be called repeatedly or for ids already gone: the map removals do nothing then, and
        // close runs only for a session still present and open.
        WebSocketSession session = SESSIONID_TO_SESSION.remove(sessionId);
        SESSIONID_TO_PING_TIME.remove(sessionId);
        // Each handler drops its subscriptions for the id, so closed sessions are never matched
        // again.
        MESSAGE_HANDLERS.values().forEach(item -> item.remove(sessionId));
        if(session != null) {
            if(session.isOpen()) {
                try {
                    session.close();
                } catch (IOException e) {
                    OdyExceptionFactory.log(e);
                }
            }
        }
    }

    /**
     * Called from the ZooKeeper listener. Only BaseSendMessageHandler subclasses take part, and
     * each sends its matches a frame carrying its own type. A session subscribed in both handlers
     * whose pairs both match the message gets two frames.
     */
    public void processWechatSendMessageEvent(WechatSendMessageEvent event) throws Exception {
        WechatSendMessagePO sendMessage = event.getData();
        MESSAGE_HANDLERS.values().forEach(handler -> {
            if(handler instanceof BaseSendMessageHandler) {
                List<String> needToSendMessage = ((BaseSendMessageHandler)handler).getNeedSendMessageSessionId(sendMessage);
                for (String sessionId : needToSendMessage) {
                    WebSocketSession session = SESSIONID_TO_SESSION.get(sessionId);
                    // A stale session id is dropped, and the remaining session ids of this handler
                    // still receive the message.
                    if(session == null) {
                        removeSession(sessionId);
                        continue;
                    }
                    WebSocketMessage message = new WebSocketMessage();
                    // The enum name, the same string the client sent when subscribing.
                    message.setType(handler.getType().toString());
                    message.setData(sendMessage);
                    sendMessage(session, JSON.toJSONString(message));
                }
            }
        });

    }
}
