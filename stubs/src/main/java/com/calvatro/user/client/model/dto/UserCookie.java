package com.calvatro.user.client.model.dto;

import java.io.Serializable;

/**
 * Stand-in for the user service's member sign-in cookie: the mall system (sys code) the member
 * signed in to.
 */
public class UserCookie implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sysCode;

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }
}
