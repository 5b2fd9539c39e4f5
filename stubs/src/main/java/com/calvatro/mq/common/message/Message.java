package com.calvatro.mq.common.message;

/**
 * Stand-in for the MQ client's received message: its id, topic and text content.
 */
public class Message {

    private final String messageId;
    private final Destination destination;
    private final String content;

    public Message(String messageId, Destination destination, String content) {
        this.messageId = messageId;
        this.destination = destination;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public Destination getDestination() {
        return destination;
    }

    public String getContent() {
        return content;
    }
}
