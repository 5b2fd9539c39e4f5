package com.calvatro.crm.model.mallSys.dto;

import java.io.Serializable;

/**
 * One member rule row: channelCodes and values are JSON arrays of strings, paired by position.
 */
public class MemberRuleDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 渠道编码 JSON 数组
     */
    private String channelCodes;

    /**
     * 与渠道编码按位置对应的值 JSON 数组
     */
    private String values;

    /**
     * Entry i here pairs with entry i of values. For example, ["A","B"] with ["1","2"] pairs A
     * with 1. Both arrays must keep the same length and order.
     */
    public String getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(String channelCodes) {
        this.channelCodes = channelCodes;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
