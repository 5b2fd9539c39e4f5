/*
 * Maps WeChat event strings to WechatService handlers. getByEvent finds the constant for an
 * incoming event, and its function is applied to a service and the message JSON to get a Result.
 */
package com.calvatro.crm.business.util;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.service.wechat.WechatService;
import com.calvatro.project.model.vo.Result;

import java.util.function.BiFunction;

public enum WechatMessageEventEnum {
    /**
    * 取消关注
    * */
    UNSUBSCRIBE("unsubscribe","取消关注", WechatService::unsubscribeWithTx),
    /**
     * 关注
     * */
    SUBSCRIBE("subscribe","关注", WechatService::subscribeWithTx);

    /**
     *事件
     */
    private String event;

    /**
     *事件描述
     */
    private String name;

    /**
     *处理方法，入参为WechatService和消息内容，返回处理结果
     */
    private BiFunction<WechatService, JSONObject, Result> biFunction;


    WechatMessageEventEnum(String event, String name, BiFunction<WechatService, JSONObject, Result> biFunction){
        this.event = event;
        this.name = name;
        this.biFunction=biFunction;
    }

    /**
     * 根据对应枚举类型的event获取
     * @param event
     * @return
     */
    public static WechatMessageEventEnum  getByEvent(String event){
        // Linear scan with case-sensitive equals; an unknown or null event returns null, so
        // callers must check before calling getBiFunction.
        for(WechatMessageEventEnum value:WechatMessageEventEnum.values()){
            if(value.getEvent().equals(event)){
                return value;
            }
        }
        return null;
    }

    public String getEvent() {
        return event;
    }

    /**
     * Enum constants are shared across the JVM, so these setters change the mapping for every
     * caller; changing event also changes what getByEvent matches.
     */
    public void setEvent(String event) {
        this.event = event;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BiFunction<WechatService, JSONObject, Result> getBiFunction() {
        return biFunction;
    }

    public void setBiFunction(BiFunction<WechatService, JSONObject, Result> biFunction) {
        this.biFunction = biFunction;
    }
}
