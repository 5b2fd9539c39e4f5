/*
 * Holds one chatroom member's WeChat id, nickname, avatar and deleted flag as the WeChat service
 * returns them.
 */
package com.calvatro.crm.model.guide.dto;

import java.io.Serializable;

/**
 * 微信服务-群成员结构
 */
public class ChatroomMemberDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String wechatId;

    private String nickname;

    private String avatar;

    /**
     * A primitive boolean, so a missing value reads as false, unlike the Boolean isDeleted on
     * WechatChatroomDTO, which can be null.
     */
    private boolean deleted;

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
