/*
 * Node types, each mapped to a String value through getValue. Every value is the lowercase form of
 * the constant name except SUB.
 */
package com.calvatro.crm.model.search;

public enum NodeCodeEnum {

    USER("user"),
    FILTER("filter"),
    JOIN("join"),
    PICK("pick"),
    /**
     * Its value is the uppercase "SUB", while OperationEnum uses "sub". Case-sensitive comparisons
     * have to use the exact form that each source gives.
     */
    SUB("SUB"),
    SWITCH("switch"),
    INTEGRAL("integral"),
    GROWTH("growth"),
    COUPON("coupon"),
    PROMOTION("promotion"),
    SMS("sms"),
    WECHAT("wechat"),
    MMS("mms"),
    EMAIL("email"),
    ANALYSIS("analysis");

    private final String value;

    NodeCodeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
