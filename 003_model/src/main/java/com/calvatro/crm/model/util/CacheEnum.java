/*
 * Names two cache key families, each carrying a lowercase text form that getContent returns.
 */
package com.calvatro.crm.model.util;

/**
 * 缓存key
 */
public enum  CacheEnum {

    POINT_RULE("point_rule"),MEMBER_TYPE("member_type");

    private final String content;

    private CacheEnum(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
