package com.calvatro.user.client.model.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the user service's signed-in user.
 */
public class UserInfo implements Serializable {

    private Long id;
    private Long userId;
    private String username;
    private String mobile;
    private Date birthday;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }
}
