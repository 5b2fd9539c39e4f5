package com.calvatro.crm.business.service.mq.impl;

import com.alibaba.fastjson.JSON;
import com.calvatro.crm.business.service.mq.MqProcessService;
import com.calvatro.crm.business.util.ConsumerMqTopicEnum;
import com.calvatro.crm.business.util.ConsumerUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/**
 * At program start, one consumer for each topic of ConsumerMqTopicEnum, handing each message (a
 * JSON object) to MqProcessService through the topic's function.
 */
@Component
public class MqConsumerStarter implements ApplicationRunner {

    @Autowired
    private MqProcessService mqProcessService;

    @Override
    public void run(ApplicationArguments args) {
        // Runs once after the application context starts. Each constant of the enum gets its own
        // consumer, and every message body must parse as a JSON object.
        for (ConsumerMqTopicEnum topic : ConsumerMqTopicEnum.values()) {
            ConsumerUtil.startConsumer(topic, message -> topic.getBiConsumer().apply(mqProcessService, JSON.parseObject(message.get())));
        }
    }
}
