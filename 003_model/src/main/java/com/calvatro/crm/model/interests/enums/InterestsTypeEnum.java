/*
 * Lists the interests types, each pairing a numeric code with a Chinese label; only the code is
 * exposed, through getType.
 */
package com.calvatro.crm.model.interests.enums;

/**
 * 权益实例枚举类
 */
public enum InterestsTypeEnum {
    PRODUCT_FREE(1, "商品折扣"),
    INTEGRAL_FEEDBACK(2, "常规积分回馈"),
    COUPON(3, "送优惠券"),
    CUSTOM(4, "自定义权益"),
    BIRTHDAY_POINTS_FEEDBACK(5, "生日积分回馈"),
    BONUS_POINTS_FOR_BIRTHDAY(6, "生日送积分"),
    POINTS_FEEDBACK_OF_BIRTHDAY_MONTH(7, "生日当月积分回馈"),
    /**
     * Codes run 1 to 8 in declaration order, so BONUS_POINTS_FOR_BIRTHDAY has code 6 and ordinal
     * 5.
     */
    GROWTH_VALUE_FEEDBACK_OF_BIRTHDAY_MONTH(8, "生日当月成长值回馈"),;

    private Integer type;

    private String content;

    InterestsTypeEnum(Integer type, String content) {
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

}
