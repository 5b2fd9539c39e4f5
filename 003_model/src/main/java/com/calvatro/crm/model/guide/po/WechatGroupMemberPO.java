/*
 * Holds one member of a WeChat group as a persistence object on BasePO. The member's wxId,
 * nickname and avatar describe the person. The numeric wechatGroupId and the string chatroomId tie
 * the member to its group. Every accessor stores or returns its value unchanged, null included,
 * with no checks.
 */
package com.calvatro.crm.model.guide.po;

import com.calvatro.project.support.base.model.BasePO;

public class WechatGroupMemberPO extends BasePO {

    /**
     * 群id
     */
    private Long wechatGroupId;
    /**
     * 微信群wxId
     */
    private String chatroomId;
    /**
     * 群成员wxId
     */
    private String wechatId;
    /**
     * 成员昵称
     */
    private String nickname;
    /**
     * 成员微信头像
     */
    private String avatar;

    /**
     * The group is named twice, by a numeric id here and by a chatroom wxId below, and nothing in
     * this class keeps the two consistent.
     */
    public void setWechatGroupId(Long wechatGroupId) {
        this.wechatGroupId = wechatGroupId;
    }

    public Long getWechatGroupId() {
        return wechatGroupId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
