package com.calvatro.mq.producer.impl;

import com.alibaba.fastjson.JSON;
import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.inner.LocalTopicBus;
import com.calvatro.mq.common.inner.exceptions.SendFailedException;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.producer.Producer;
import com.calvatro.mq.producer.ProducerConfig;

import java.util.UUID;

/**
 * Stand-in for the MQ client's producer factory: producers that put messages, as JSON text, on the
 * in-process topic bus ({@link LocalTopicBus}); the send returns once the consumers of the topic
 * have the message, which they handle on their own threads.
 */
public final class ProducerFactoryImpl {

    private static final ProducerFactoryImpl INSTANCE = new ProducerFactoryImpl();

    private ProducerFactoryImpl() {
    }

    public static ProducerFactoryImpl getInstance() {
        return INSTANCE;
    }

    public Producer createProducer(Destination destination, ProducerConfig config) {
        return new LocalProducer(destination);
    }

    private static final class LocalProducer implements Producer {

        private final Destination destination;
        private volatile boolean closed;

        private LocalProducer(Destination destination) {
            this.destination = destination;
        }

        @Override
        public String sendMessage(Object message, ProtocolType protocolType) throws SendFailedException {
            if (closed) {
                throw new SendFailedException("producer of " + destination + " is closed");
            }
            String messageId = UUID.randomUUID().toString();
            LocalTopicBus.getInstance().publish(new Message(messageId, destination, JSON.toJSONString(message)));
            return messageId;
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
