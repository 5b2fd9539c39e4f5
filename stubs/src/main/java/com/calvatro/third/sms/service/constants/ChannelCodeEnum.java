package com.calvatro.third.sms.service.constants;

/**
 * Stand-in for the message service's channels: SMS, app push and site inner messages.
 */
public enum ChannelCodeEnum {

    SMS("sms"),
    APP_PUSH("app_push"),
    INNER("inner");

    private final String code;

    ChannelCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
