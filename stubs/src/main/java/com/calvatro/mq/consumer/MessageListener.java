package com.calvatro.mq.consumer;

import com.calvatro.mq.common.message.Message;

/**
 * Stand-in for the MQ client's message listener of a consumer.
 */
@FunctionalInterface
public interface MessageListener {

    void onMessage(Message message);
}
