package com.calvatro.crm.model.search;

import java.io.Serializable;

/**
 * Member profile fields a search condition can compare; the key is the field's name in the
 * profile index.
 */
public enum UserProfileField implements Serializable {

    /**
     * Each key is identical to the constant's name, so name() and get() return the same text. A
     * constant whose index field is named differently must pass that field name as its key.
     */
    mobile("mobile"),
    nick_name("nick_name"),
    area_name_search("area_name_search"),
    refund_reason("refund_reason"),
    sex("sex"),
    birthday("birthday"),
    create_time("create_time"),
    subscribe("subscribe"),
    subscribe_time("subscribe_time"),
    channel_code("channel_code");

    private final String key;

    UserProfileField(String key) {
        this.key = key;
    }

    /**
     * Returns the index field name used in search conditions.
     */
    public String get() {
        return key;
    }
}
