/*
 * Attaches the chat handler to /websocket and, during the HTTP handshake, copies the current
 * request's context map into the websocket session's attributes. Later frames are handled outside
 * that request, so the map is how they learn which company and operator opened the socket.
 */
package com.calvatro.crm.socket.config;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.socket.handler.CrmWebSocketHandler;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Configuration;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.config.annotation.EnableWebSocket;
import org.springframework.web.socket.config.annotation.WebSocketConfigurer;
import org.springframework.web.socket.config.annotation.WebSocketHandlerRegistry;
import org.springframework.web.socket.server.HandshakeInterceptor;

/**
 * Registers the chat websocket at /websocket; the handshake keeps the request's sign-in context
 * (company and operator) as the session attribute "context" that CrmWebSocketHandler restores.
 */
@Configuration
@EnableWebSocket
public class CrmWebSocketConfiguration implements WebSocketConfigurer {

    @Resource
    private CrmWebSocketHandler crmWebSocketHandler;

    @Override
    public void registerWebSocketHandlers(WebSocketHandlerRegistry registry) {
        // Any origin is accepted ("*"), so the browser's Origin header does not limit which pages
        // may open the socket.
        registry.addHandler(crmWebSocketHandler, "/websocket").setAllowedOrigins("*").addInterceptors(new HandshakeInterceptor() {
            @Override
            public boolean beforeHandshake(ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler,
                    Map<String, Object> attributes) {
                // SystemContext is read on the thread of the handshake request, so this captures
                // whatever context that request set; it is stored under "context", the key the
                // handler reads back.
                attributes.put("context", SystemContext.getContextMap());
                // Always true, so every handshake goes on; returning false would refuse the
                // connection.
                return true;
            }

            // Nothing is needed once the handshake has completed or failed.
            @Override
            public void afterHandshake(ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler,
                    Exception exception) {
            }
        });
    }
}
