package com.calvatro.crm.socket.dto;

import com.calvatro.crm.model.guide.po.WechatSendMessagePO;

import java.io.Serializable;

/**
 * The JSON envelope of the chat websocket, both ways: the message type (a MessageType name), the
 * chat message it is about (a subscription from the client, a new message pushed to it) and a
 * text answer such as an error.
 */
public class WebSocketMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is read from and written to JSON, so the field names are the keys on the wire. Renaming
     * one changes what the client sees.
     */
    private String type;

    private WechatSendMessagePO data;

    private String message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public WechatSendMessagePO getData() {
        return data;
    }

    public void setData(WechatSendMessagePO data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
