package com.calvatro.crm.model.mallSys.dto;

import java.io.Serializable;

/**
 * One member level row of a member system; type is the member type code the levels are grouped
 * by.
 */
public class UCMemberLevelDTO implements Serializable {

    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
