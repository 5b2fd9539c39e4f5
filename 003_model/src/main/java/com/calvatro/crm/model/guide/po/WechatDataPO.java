package com.calvatro.crm.model.guide.po;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Event pushed by the WeChat service: the event type (a WechatEventType name) and its body.
 */
public class WechatDataPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String eventType;

    private JSONObject data;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * The shape of data depends on eventType, so read the type first and only then pick the
     * fields.
     */
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
