/*
 * Maps the stored integer group type to a constant: 0 for a dynamic group and 1 for a static
 * group.
 */
package com.calvatro.crm.model.common.enums;

import java.util.Objects;

/**
 * 分组类型枚举
 *
 */
public enum GroupTypeEnum {

    /**
     * 动态
     */
    DYNAMIC(0, "动态"),
    /**
     * 静态
     */
    STATIC(1, "静态");

    private final Integer value;
    private final String comment;

    GroupTypeEnum(Integer value, String comment) {
        this.value = value;
        this.comment = comment;
    }

    /**
     * Walks values() and returns the first constant whose value equals the argument. For example,
     * valueOf(1) gives STATIC. It gives null both for null input and for a number with no match,
     * such as 2.
     */
    public static GroupTypeEnum valueOf(Integer value) {
        if (value == null) {
            return null;
        }
        for (GroupTypeEnum groupTypeEnum : GroupTypeEnum.values()) {
            if (Objects.equals(groupTypeEnum.value, value)) {
                return groupTypeEnum;
            }
        }
        return null;
    }

    public Integer getValue() {
        return value;
    }
}
