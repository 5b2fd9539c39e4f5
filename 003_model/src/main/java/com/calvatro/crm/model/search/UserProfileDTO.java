/*
 * Serializable bean for one search hit: userId, mobile and nickname, each with a getter and setter
 * and no checks, so any of them may be null.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;

/**
 * One member found by a profile search.
 */
public class UserProfileDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The member's key; UserProfileSearchResponseDTO holds a list of these for one page.
     */
    private Long userId;

    private String mobile;

    private String nickname;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
