/*
 * Lists task states with their stored int codes: 0 for in progress, 1 for done and 2 for error.
 */
package com.calvatro.crm.model.common.enums;

/**
 *
 *状态枚举类
 */
public enum StatusEnum {

    /**
     * 0 进行中
     */
    DOING(0),
    /**
     * 1结束
     */
    DONE(1),
    /**
     * 2 异常
     */
    ERROR(2);

    private final int status;

    StatusEnum(int status) {
        this.status = status;
    }

    /**
     * Returns the primitive int code. For example, ERROR.get() is 2.
     */
    public int get() {
        return status;
    }
}
