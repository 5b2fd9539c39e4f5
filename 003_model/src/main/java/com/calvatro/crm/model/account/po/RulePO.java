/*
 * A rule row names its type triple, status, channel code and mall system code, and keeps its
 * settings as JSON text in param. Requests fill paramJson, a JSONObject, but only param is a
 * stored column.
 */
package com.calvatro.crm.model.account.po;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BasePO;

/**
 * 积分/成长值规则: one rule of a type triple (type, subType, entityType), its settings as JSON text in
 * param. paramJson carries the settings as a JSON object in requests and is no column.
 */
public class RulePO extends BasePO {

    /**
     * 规则名称
     */
    private String name;

    /**
     * 规则类型
     */
    private Integer type;

    /**
     * 规则子类型
     */
    private Integer subType;

    /**
     * 规则主体类型：1积分，2成长值
     */
    private Integer entityType;

    /**
     * 规则参数（JSON）
     */
    private String param;

    /**
     * 状态：0停用，1启用
     */
    private Integer status;

    /**
     * 渠道编码
     */
    private String channelCode;

    /**
     * 体系编码
     */
    private String mallSysCode;

    /**
     * 规则参数（JSON对象），入参用
     */
    @Transient
    private JSONObject paramJson;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    /**
     * param and paramJson are set separately, and setting one does not change the other. Settings
     * given only in paramJson are therefore missing from param until they are written into it as
     * text.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Holds the integer code 0 or 1 from the field note; as a boxed value, status can also be
     * null, which is neither code.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getMallSysCode() {
        return mallSysCode;
    }

    public void setMallSysCode(String mallSysCode) {
        this.mallSysCode = mallSysCode;
    }

    public JSONObject getParamJson() {
        return paramJson;
    }

    public void setParamJson(JSONObject paramJson) {
        this.paramJson = paramJson;
    }
}
