/*
 * Contract for the per-type websocket handlers: getType keys the handler in CrmWebSocketHandler,
 * processMessage handles a client request of that type, and remove clears the state of a closed
 * session.
 */
package com.calvatro.crm.socket.handler.messageHandler;

import com.calvatro.crm.socket.dto.WebSocketMessage;
import com.calvatro.crm.socket.enums.MessageType;

import org.springframework.web.socket.WebSocketSession;

public interface MessageHandler {
    /**
     * 当session挂掉时，会移除相关内容
     * 此过程可以理解为：
     *   1.客户抽风，或者主动关闭了与服务端的连接，那么再和服务端建立连接的时候，客户端应该发送相关消息
     *   2.客户端刷新了页面
     * @param sessionId
     */
    default void remove(String sessionId) {};
    void processMessage(WebSocketSession session, WebSocketMessage message) throws Exception;
    MessageType getType();
}
