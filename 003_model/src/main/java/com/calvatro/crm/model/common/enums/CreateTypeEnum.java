/*
 * Maps the stored integer creation type to a constant: 0 for condition screening, 1 for manual
 * import and 2 for saving from active marketing.
 */
package com.calvatro.crm.model.common.enums;

import java.util.Objects;

/**
 * 创建类型枚举
 *
 */
public enum CreateTypeEnum {

    /**
     * 条件筛选
     */
    CONDITION_SCREENING(0, "条件筛选"),
    /**
     * 手工导入
     */
    MANUAL_IMPORT(1, "手工导入"),
    INITIATIVE_MARKETING(2, "主动营销保存");

    private final Integer value;
    private final String comment;

    CreateTypeEnum(Integer value, String comment) {
        this.value = value;
        this.comment = comment;
    }

    /**
     * Looks up a constant by its integer value. Objects.equals compares the numbers, not the
     * Integer objects, so the lookup works for any boxed value. For example, valueOf(1) gives
     * MANUAL_IMPORT. Both null input and an unmatched value such as 3 give null, so callers must
     * check the result.
     */
    public static CreateTypeEnum valueOf(Integer value) {
        if (value == null) {
            return null;
        }
        for (CreateTypeEnum createTypeEnum : CreateTypeEnum.values()) {
            if (Objects.equals(createTypeEnum.value, value)) {
                return createTypeEnum;
            }
        }
        return null;
    }

    public Integer getValue() {
        return value;
    }
}
