/*
 * Contract for recording a user's unsubscribe and subscribe events from the WeChat official
 * account.
 */
package com.calvatro.crm.business.service.wechat;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.project.model.vo.Result;

public interface WechatService {

    Result unsubscribeWithTx(JSONObject jsonObject);

    Result subscribeWithTx(JSONObject jsonObject);
}
