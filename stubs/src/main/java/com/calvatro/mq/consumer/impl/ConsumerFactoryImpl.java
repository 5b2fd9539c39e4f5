package com.calvatro.mq.consumer.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.mq.common.inner.LocalTopicBus;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.common.netty.component.DefaultThreadFactory;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.mq.consumer.ConsumerConfig;
import com.calvatro.mq.consumer.ConsumerFactory;
import com.calvatro.mq.consumer.MessageListener;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the MQ client's consumer factory: consumers of the in-process topic bus
 * ({@link LocalTopicBus}); a started consumer handles each message it gets on a pool of
 * ConsumerConfig.threadPoolSize threads, in the context (company, operator) of the thread that
 * sent it, as the platform's messages carry their sender's.
 */
public final class ConsumerFactoryImpl implements ConsumerFactory {

    private static final ConsumerFactoryImpl INSTANCE = new ConsumerFactoryImpl();

    private ConsumerFactoryImpl() {
    }

    public static ConsumerFactoryImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public Consumer createLocalConsumer(Destination destination, String consumerId, ConsumerConfig config) {
        return new LocalConsumer(destination, consumerId, config);
    }

    private static final class LocalConsumer implements Consumer, LocalTopicBus.Subscriber {

        private static final Logger LOGGER = LoggerFactory.getLogger(LocalConsumer.class);

        private final Destination destination;
        private final String consumerId;
        private final ConsumerConfig config;
        private volatile MessageListener listener;
        private ExecutorService executor;

        private LocalConsumer(Destination destination, String consumerId, ConsumerConfig config) {
            this.destination = destination;
            this.consumerId = consumerId;
            this.config = config;
        }

        @Override
        public void setListener(MessageListener listener) {
            this.listener = listener;
        }

        @Override
        public synchronized void start() {
            if (executor != null) {
                return;
            }
            executor = Executors.newFixedThreadPool(Math.max(1, config.getThreadPoolSize()),
                    new DefaultThreadFactory("mq-" + destination.getName() + "-" + consumerId));
            LocalTopicBus.getInstance().subscribe(destination, consumerId, this);
        }

        @Override
        public void deliver(Message message) {
            Map<String, String> context = SystemContext.getContextMap();
            executor.execute(() -> {
                SystemContext.setContextMap(context);
                MessageListener current = listener;
                if (current == null) {
                    LOGGER.warn("Consumer {} of {} has no listener, message {} dropped", consumerId, destination,
                            message.getMessageId());
                    return;
                }
                try {
                    current.onMessage(message);
                } catch (RuntimeException e) {
                    LOGGER.error("Consumer " + consumerId + " of " + destination + " failed on message "
                            + message.getMessageId(), e);
                } finally {
                    SystemContext.clean();
                }
            });
        }
    }
}
