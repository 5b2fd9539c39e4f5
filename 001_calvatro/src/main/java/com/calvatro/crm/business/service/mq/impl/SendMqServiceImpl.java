/*
 * Sends a message on a topic along two paths after checking the arguments: a null message object
 * is rejected first, then a null topic, each with its own business exception code. The pair is
 * then wrapped in a TxMqEventDTO and published as a Spring application event, and afterwards the
 * same message is sent directly through ProducerUtil.
 */
package com.calvatro.crm.business.service.mq.impl;

import com.calvatro.crm.business.service.mq.SendMqService;
import com.calvatro.crm.business.util.ProducerUtil;
import com.calvatro.crm.model.common.enums.ProducerMqTopicEnum;
import com.calvatro.crm.model.mq.dto.TxMqEventDTO;
import com.calvatro.exception.factory.OdyExceptionFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

@Service
public class SendMqServiceImpl implements SendMqService {

    @Autowired
    private ApplicationEventPublisher publisher;

    @Override
    public void sendMq(ProducerMqTopicEnum topic, Object messageObj) {
        if(messageObj == null){
            throw OdyExceptionFactory.businessException("120076");
        }

        if(topic == null){
            throw OdyExceptionFactory.businessException("120077");
        }

        TxMqEventDTO param = new TxMqEventDTO();
        param.setMessageObj(messageObj);
        param.setProducerMqTopicEnum(topic);
        publisher.publishEvent(param);
        ProducerUtil.sendMq(topic,messageObj);
    }
}
