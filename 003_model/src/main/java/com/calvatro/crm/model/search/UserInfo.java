package com.calvatro.crm.model.search;

import java.io.Serializable;

/**
 * One member of a marketing node's result set.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it is null until set, and unboxing a null into a long throws NullPointerException.
     */
    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
