package com.calvatro.crm.business.service.mq;

import com.calvatro.crm.model.common.enums.ProducerMqTopicEnum;

/**
 * Publishes messages to the given topic.
 */
public interface SendMqService {


    /**
     * 发送mq
     * @param topic mq topic
     * @param messageObj mq内容
     */
    void sendMq(ProducerMqTopicEnum topic,Object messageObj);
}
