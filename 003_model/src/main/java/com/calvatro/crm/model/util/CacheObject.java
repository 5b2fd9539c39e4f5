/*
 * Joins an enum's name and three integers with underscores, so (POINT_RULE, 1, 2, 3) gives
 * POINT_RULE_1_2_3.
 */
package com.calvatro.crm.model.util;

public class CacheObject {

    /**
     * 用于拼接缓存key
     */
    public static String appendCacheKey(CacheEnum pointRule, Integer type, Integer subType, Integer entityType) {
        return pointRule + "_" + type + "_" + subType + "_" + entityType;
    }
}
