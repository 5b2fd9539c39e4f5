/*
 * Names the websocket message types a client can subscribe with; of maps a type string to its
 * constant.
 */
package com.calvatro.crm.socket.enums;

/**
 * websocket消息类型
 */
public enum MessageType {

    /**
     * 新的群聊消息
     */
    NewChatroomMessage,
    /**
     * 新的私聊消息
     */
    NewFriendMessage,
    ;

    /**
     * Exact, case-sensitive match on the constant name; null or an unknown name yields null
     * instead of an exception.
     */
    public static MessageType of(String type) {
        MessageType[] types = MessageType.values();
        for (MessageType messageType : types) {
            if(messageType.name().equals(type)) {
                return messageType;
            }
        }
        return null;
    }
}
