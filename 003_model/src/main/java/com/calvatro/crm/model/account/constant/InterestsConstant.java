package com.calvatro.crm.model.account.constant;

/**
 * Shared status codes for interests, receive types, audit states and the delete flag. They are
 * Integer objects, so compare them with equals.
 */
public class InterestsConstant {

    /**
     * 已删除
     */
    public static final Integer DELETED = 1;

    /**
     * 未删除
     */
    public static final Integer UN_DELETED = 0;

    /**
     * 权益状态：开启
     */
    public static final Integer INTERESTS_STATUS_OPEN = 1;

    /**
     * 权益卡领取方式：免费领取
     */
    public static final Integer RECEIVE_TYPE_1 = 1;

    /**
     * 权益卡领取方式：付费购买
     */
    public static final Integer RECEIVE_TYPE_2 = 2;

    /**
     * 权益卡领取方式：消费满额领取
     */
    public static final Integer RECEIVE_TYPE_3 = 3;

    /**
     * 权益卡领取方式：积分兑换
     */
    public static final Integer RECEIVE_TYPE_4 = 4;

    /**
     * 审核状态：待审核
     */
    public static final Integer AUDIT_STATUS_1 = 1;

    /**
     * 审核状态：审核不通过
     */
    public static final Integer AUDIT_STATUS_3 = 3;
}
