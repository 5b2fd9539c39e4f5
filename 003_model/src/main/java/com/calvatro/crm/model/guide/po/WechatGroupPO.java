/*
 * Holds one WeChat group as seen from one of the user's own accounts, as a persistence object on
 * BasePO. Group-wide data sits beside data about the own account in that group: the chatroom and
 * owner wxIds, name, notice and remark for the group, and the in-group record id, account id,
 * wxId, group nickname, avatar and nickname for the account. Accessors store and return values
 * unchanged, with no validation.
 */
package com.calvatro.crm.model.guide.po;

import com.calvatro.project.support.base.model.BasePO;

public class WechatGroupPO extends BasePO {

    /**
     * 本人在群里资料主键id
     */
    private Long wechatChatroomId;
    /**
     * 微信群wxId
     */
    private String chatroomId;
    /**
     * 群主wxId
     */
    private String chatroomOwner;
    /**
     * 本人微信账号id
     */
    private Long wechatAccountId;
    /**
     * 本人微信号wxId
     */
    private String wechatId;
    /**
     * 本人群昵称
     */
    private String alias;
    /**
     * 本人微信头像
     */
    private String avatar;
    /**
     * 本人微信昵称
     */
    private String nickname;
    /**
     * 群名称
     */
    private String groupName;
    /**
     * 群公告
     */
    private String groupNotice;
    /**
     * 群备注
     */
    private String remark;

    /**
     * This numeric key points at the own member record, while chatroomId below is the group's
     * string wxId. Code that joins on the group has to pick whichever of the two its other side
     * actually holds.
     */
    public Long getWechatChatroomId() {
        return wechatChatroomId;
    }

    public void setWechatChatroomId(Long wechatChatroomId) {
        this.wechatChatroomId = wechatChatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomOwner(String chatroomOwner) {
        this.chatroomOwner = chatroomOwner;
    }

    public String getChatroomOwner() {
        return chatroomOwner;
    }

    /**
     * The own account is named twice, by a Long account id here and by a String wxId below, and
     * nothing here keeps the two in step.
     */
    public void setWechatAccountId(Long wechatAccountId) {
        this.wechatAccountId = wechatAccountId;
    }

    public Long getWechatAccountId() {
        return wechatAccountId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getWechatId() {
        return wechatId;
    }

    /**
     * alias holds the group nickname and nickname holds the WeChat nickname. They are separate
     * fields, so the same account can carry different values in each.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
