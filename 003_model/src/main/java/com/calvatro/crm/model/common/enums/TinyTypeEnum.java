/*
 * Maps the stored integer yes/no flag to a constant: 0 for no and 1 for yes.
 */
package com.calvatro.crm.model.common.enums;

import java.util.Objects;
import java.util.Optional;

/**
 * 是否枚举
 *
 */
public enum TinyTypeEnum {

    /**
     * 否
     */
    NOT(0, "否"),
    /**
     * 是
     */
    YES(1, "是");

    private final Integer value;
    private final String comment;

    TinyTypeEnum(Integer value, String comment) {
        this.value = value;
        this.comment = comment;
    }

    /**
     * Unlike the lookups in the other enums, this one returns an Optional instead of null. Null
     * input or an unknown number such as 2 gives Optional.empty(), and valueOf(0) gives
     * Optional.of(NOT). Callers must unwrap the result explicitly.
     */
    public static Optional<TinyTypeEnum> valueOf(Integer value) {
        if (value == null) {
            return Optional.empty();
        }
        for (TinyTypeEnum tinyTypeEnum : TinyTypeEnum.values()) {
            if (Objects.equals(tinyTypeEnum.value, value)) {
                return Optional.of(tinyTypeEnum);
            }
        }
        return Optional.empty();
    }

    public Integer getValue() {
        return value;
    }
}
