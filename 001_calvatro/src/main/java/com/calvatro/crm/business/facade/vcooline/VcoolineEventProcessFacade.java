/*
 * Dispatches pushed event messages to every Spring bean implementing WechatEventHandler whose
 * supports check accepts the message's event type. Spring fills the handler collection through
 * setApplicationContext; before that it is empty and process routes nothing. Messages with an
 * unknown event type code or a null payload are logged as warnings and skipped, and only the
 * payload, not the wrapper, reaches the handlers.
 */
package com.calvatro.crm.business.facade.vcooline;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calvatro.crm.business.service.guide.enums.WechatEventType;
import com.calvatro.crm.business.service.guide.handler.WechatEventHandler;
import com.calvatro.crm.model.guide.po.WechatDataPO;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * vcooline消息处理
 */
@Component
public class VcoolineEventProcessFacade implements ApplicationContextAware {
    protected Logger logger= LoggerFactory.getLogger(VcoolineEventProcessFacade.class);


    private Collection<WechatEventHandler> handlers = Lists.newArrayList();

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Collects every WechatEventHandler bean in the context, in the order of the map Spring
        // returns.
        handlers = applicationContext.getBeansOfType(WechatEventHandler.class).values();
    }
    public void process(WechatDataPO data) throws Exception{
        WechatEventType eventType = WechatEventType.byCode(data.getEventType());
        //记录日志
        if(logger.isDebugEnabled()){
            logger.debug("收到推送的消息，消息为："+JSON.toJSONString(data));
        }
        if(eventType == null){
            logger.warn("消息类型不存在，消息为："+JSON.toJSONString(data));
            return;
        }

        if(data.getData() == null){
            logger.warn("消息体不存在，消息为："+JSON.toJSONString(data));
            return;
        }
        //根据不同事件类型进行不同的业务处理
        for(WechatEventHandler eventHanlder : this.handlers){
            if(eventHanlder.supports(eventType)){
                eventHanlder.process(data.getData());
            }
        }
    }
}
