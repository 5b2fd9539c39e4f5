package com.calvatro.mq.producer;

import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.inner.exceptions.SendFailedException;

/**
 * Stand-in for the MQ client's producer of one topic.
 */
public interface Producer {

    /**
     * Sends the object, written in the given protocol; returns the message id.
     */
    String sendMessage(Object message, ProtocolType protocolType) throws SendFailedException;

    void close();
}
