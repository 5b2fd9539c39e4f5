package com.calvatro.crm.model.account.constant;

/**
 * Codes used when listing and deleting member levels. They are Integer objects, so compare them
 * with equals or intValue().
 */
public class UcMembershipLevelConstant {

    /**
     * 会员等级列表排序：按创建时间倒序
     */
    public static final Integer MEMBER_SORT_TIME = 1;

    /**
     * 会员等级列表排序：按成长值升序
     */
    public static final Integer MEMBER_SORT_GROWTH_VALUE = 2;

    /**
     * 默认等级
     */
    public static final Integer IS_DEFAULT_1 = 1;
}
