package com.calvatro.crm.model.search;

import java.io.Serializable;

/**
 * What the ids of a UserUpdateMessage refer to.
 */
public enum UserUpdateType implements Serializable {
    /** 会员分组 */
    group_id;
}
