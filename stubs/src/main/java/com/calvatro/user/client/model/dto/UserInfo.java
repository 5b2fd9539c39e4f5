package com.calvatro.user.client.model.dto;

import java.io.Serializable;

/**
 * Stand-in for the user service's signed-in user.
 */
public class UserInfo implements Serializable {

    private Long id;
    private Long userId;
    private String username;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
