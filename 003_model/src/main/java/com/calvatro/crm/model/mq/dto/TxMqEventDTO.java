/*
 * Pairs a producer topic enum with an arbitrary message payload so that both can be passed around
 * as one event. The two fields are set separately, and nothing here checks that the payload suits
 * the topic.
 */
package com.calvatro.crm.model.mq.dto;

import com.calvatro.crm.model.common.enums.ProducerMqTopicEnum;

/**
 * 事务型mq事件封装DTO
 */
public class TxMqEventDTO {

    private ProducerMqTopicEnum producerMqTopicEnum;
    /**
     * Typed as Object, so any payload fits and readers must cast it to the type they expect.
     */
    private Object messageObj;

    public ProducerMqTopicEnum getProducerMqTopicEnum() {
        return producerMqTopicEnum;
    }

    public void setProducerMqTopicEnum(ProducerMqTopicEnum producerMqTopicEnum) {
        this.producerMqTopicEnum = producerMqTopicEnum;
    }

    public Object getMessageObj() {
        return messageObj;
    }

    public void setMessageObj(Object messageObj) {
        this.messageObj = messageObj;
    }
}
