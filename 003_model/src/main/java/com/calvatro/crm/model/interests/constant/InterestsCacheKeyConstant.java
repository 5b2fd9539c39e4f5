/*
 * Groups string constants for interests-module cache keys: three key prefixes and an underscore
 * separator.
 */
package com.calvatro.crm.model.interests.constant;

/**
 * 权益模块缓存
 */
public class InterestsCacheKeyConstant {
    public static final String UNDER_LINE = "_";

    public static final String USER_INTERESTS_CARD_PERFIX = "USER_INTERESTS_CARD_";

    public static final String INTERESTS_GROUP_REL_PERFIX = "INTERESTS_GROUP_REL_";

    public static final String INTERESTS_OPEN_PERFIX = "INTERESTS_OPEN_";
}
