package com.calvatro.weixin.mp.model;

import java.io.Serializable;

/**
 * Stand-in for one variable of a WeChat template message: its name in the template and its value.
 */
public class WechatMessageObj implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public WechatMessageObj() {
    }

    public WechatMessageObj(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
