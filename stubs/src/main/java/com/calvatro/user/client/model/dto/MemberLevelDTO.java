package com.calvatro.user.client.model.dto;

import java.io.Serializable;

/**
 * Stand-in for the user service's member level of a user.
 */
public class MemberLevelDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long levelId;

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }
}
