/*
 * Subscribes a listener to the topic named by a ConsumerMqTopicEnum constant. It builds a
 * client-acknowledge consumer with a thread pool of 10, wraps each message's content in an
 * Optional, hands it to the caller's Consumer, and starts consuming.
 */
package com.calvatro.crm.business.util;

import com.calvatro.mq.common.consumer.ConsumerType;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.consumer.ConsumerConfig;
import com.calvatro.mq.consumer.ConsumerFactory;
import com.calvatro.mq.consumer.impl.ConsumerFactoryImpl;

import java.util.Optional;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消费者工具类
 */
public class ConsumerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConsumerUtil.class);


    private ConsumerUtil() {
    }

    /**
     * 开始消费mq消息
     * @param consumerMqTopicEnum
     * @param messageListener
     */
    public static void startConsumer(ConsumerMqTopicEnum consumerMqTopicEnum, Consumer<Optional<String>> messageListener){
        ConsumerFactory consumerFactory = ConsumerFactoryImpl.getInstance();
        ConsumerConfig consumerConfig = new ConsumerConfig();
        consumerConfig.setConsumerType(ConsumerType.CLIENT_ACKNOWLEDGE);
        consumerConfig.setThreadPoolSize(10);
        // The destination is the enum's code, not its name; the name only appears in the debug
        // logs.
        com.calvatro.mq.consumer.Consumer consumer = consumerFactory.createLocalConsumer(Destination.topic(consumerMqTopicEnum.getCode()), "crm", consumerConfig);
        consumer.setListener(i -> {
            LOGGER.debug("接收到" + consumerMqTopicEnum.getName() + "消息，开始处理");
            // Optional.of throws NullPointerException on null content, so the caller's listener
            // only ever receives a present Optional.
            messageListener.accept(Optional.of(i.getContent()));
        });
        consumer.start();
        LOGGER.debug("初始化消费者：'" + consumerMqTopicEnum.getName() + "'成功");
    }
}
