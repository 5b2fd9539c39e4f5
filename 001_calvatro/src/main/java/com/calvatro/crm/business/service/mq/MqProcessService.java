package com.calvatro.crm.business.service.mq;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.model.mq.dto.MqProcessResult;

/**
 * 消息处理
 */
public interface MqProcessService {

    /**
     * 用户更新消息处理
     */
    MqProcessResult userInfoSendPoint(JSONObject object);

    /**
     * 订单更新消息处理
     */
    MqProcessResult processOrderStatusChange(JSONObject object);

    /**
     * 订单提交，处理积分的抵扣
     */
    MqProcessResult orderSubtractPoint(JSONObject object);

    /**
     * 处理用户注册
     */
    MqProcessResult register(JSONObject object);

    /**
     * 处理签到送积分
     */
    MqProcessResult signSendPoint(JSONObject object);

    /**
     * 订单拒收退还积分
     */
    MqProcessResult rejectGoodPoint(JSONObject object);
    /**
     * 商品销量和商品反查
     */
    MqProcessResult marketSaleSearchStatus(JSONObject object);
}
