/*
 * Maps each consumed MQ topic code to a display name and a handler that takes an MqProcessService
 * and the message parsed as a JSONObject, returning an MqProcessResult. The handlers are unbound
 * method references, so the caller supplies the service instance when applying them.
 * ConsumerUtil.startConsumer subscribes using the code and logs with the name.
 */
package com.calvatro.crm.business.util;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.service.mq.MqProcessService;
import com.calvatro.crm.model.mq.dto.MqProcessResult;

import java.util.function.BiFunction;

/**
 * 消费者topic名称枚举类
 */
public enum ConsumerMqTopicEnum {
    /**
     * 用户注册
     */
    REGISTER("crm_register", "用户注册",MqProcessService::register),

    OUSER_UPDATE("crm_update", "用户信息更新",MqProcessService::userInfoSendPoint),

    ORDER_STATUS_CHANGE("order_status_change","订单状态更新", MqProcessService::processOrderStatusChange),

    ORDER_SUBTRACT_POINT("order_subtract_point","扣除赠送积分", MqProcessService::orderSubtractPoint),

    REJECT_GOOD_POINT("reject_good_point","还抵扣积分", MqProcessService::rejectGoodPoint),

    SIGN_POINT_SEND_MQ("signPoint_send_mq", "签到送积分", MqProcessService::signSendPoint),

    MKT_HORSE_STATUS("mkt_horse_status", "营销任务节点处理结果", MqProcessService::marketSaleSearchStatus),

    ;

    private final String code;

    private final String name;

    /**
     * Calling apply(service, json) on this invokes the referenced MqProcessService method on that
     * service with the message JSON.
     */
    private final BiFunction<MqProcessService, JSONObject, MqProcessResult> biConsumer;

    ConsumerMqTopicEnum(String code, String name, BiFunction<MqProcessService, JSONObject, MqProcessResult> biConsumer) {
        this.code = code;
        this.name = name;
        this.biConsumer = biConsumer;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public BiFunction<MqProcessService, JSONObject, MqProcessResult> getBiConsumer() {
        return biConsumer;
    }

}
