/*
 * Holds one static group member row: group id, member id, encrypted mobile and nickname, plus
 * whatever BasePO adds.
 */
package com.calvatro.crm.model.group.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * Member row of a static user group; table static_user_group. The mobile is stored encrypted.
 */
public class StaticUserGroupPO extends BasePO {

    /**
     * 会员分组Id
     */
    private Long userGroupId;

    /**
     * 会员Id
     */
    private Long userId;

    /**
     * 会员手机号(加密)
     */
    private String mobile;

    /**
     * 会员昵称
     */
    private String nickname;

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored encrypted value, so a plain mobile compared against it will not match.
     */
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
