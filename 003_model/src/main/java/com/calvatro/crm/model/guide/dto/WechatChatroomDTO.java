/*
 * Holds one WeChat group as the WeChat service returns it. It carries the record id and the
 * group's string id, the owner, the id of the account it belongs to, names, avatar, notice,
 * remark, a deleted flag and the member list. Every member is a plain field with a getter and
 * setter and no checks, so any of them may be null.
 */
package com.calvatro.crm.model.guide.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 微信服务-微信群结构
 */
public class WechatChatroomDTO implements Serializable {
    /**
     * Fixed version id for Java serialization; keeping it unchanged lets instances serialized
     * earlier still load after compatible field changes.
     */
    private static final long serialVersionUID = 448169509208012663L;

    /**
     * Numeric record id, distinct from the string chatroomId.
     */
    private Long id;

    private String chatroomId;

    private String chatroomOwner;

    /**
     * A Long, wider than the Integer id on WechatAccountDTO.
     */
    private Long wechatAccountId;

    private String nickname;

    private String chatroomAvatar;

    /**
     * Name the group shows for the account itself.
     */
    private String selfDisplyName;

    private String notice;

    private String conRemark;

    /**
     * A Boolean object, so null means the service sent no value. The getter is named getIsDeleted,
     * so bean tools see a property named isDeleted.
     */
    private Boolean isDeleted;

    /**
     * Each member carries its own primitive deleted flag; the getter returns the list itself.
     */
    private List<ChatroomMemberDTO> members;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getChatroomOwner() {
        return chatroomOwner;
    }

    public void setChatroomOwner(String chatroomOwner) {
        this.chatroomOwner = chatroomOwner;
    }

    public Long getWechatAccountId() {
        return wechatAccountId;
    }

    public void setWechatAccountId(Long wechatAccountId) {
        this.wechatAccountId = wechatAccountId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getChatroomAvatar() {
        return chatroomAvatar;
    }

    public void setChatroomAvatar(String chatroomAvatar) {
        this.chatroomAvatar = chatroomAvatar;
    }

    public String getSelfDisplyName() {
        return selfDisplyName;
    }

    public void setSelfDisplyName(String selfDisplyName) {
        this.selfDisplyName = selfDisplyName;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getConRemark() {
        return conRemark;
    }

    public void setConRemark(String conRemark) {
        this.conRemark = conRemark;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public List<ChatroomMemberDTO> getMembers() {
        return members;
    }

    public void setMembers(List<ChatroomMemberDTO> members) {
        this.members = members;
    }
}
