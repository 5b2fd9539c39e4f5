/*
 * Friend fields and owner fields sit side by side in one flat object, so each entry of
 * OpenApiListFriendExResult.friends describes both a friend and the sub-account that owns it. Four
 * fields map to WechatMemberPO fields with other names, as their comments say: id,
 * wechatAccountId, conRemark and phone. The rest have no logic beyond getters and setters, and any
 * of them may be null except where the service always sends a value.
 */
package com.calvatro.crm.model.guide.dto;

import java.io.Serializable;

/**
 * 微信服务-好友结构(好友列表扩展接口): a friend together with the sub-account that owns it.
 * Fields named as on WechatMemberPO are copied onto it by name.
 */
public class WechatFriendDTO implements Serializable {

    /**
     * Fixed version id for Java serialization; keeping it unchanged lets instances serialized
     * earlier still load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 好友主键id, stored as WechatMemberPO.wechatAccountId
     */
    private Long id;

    /**
     * 所属微信小号的账号id, stored as WechatMemberPO.ownerWechatAccountId
     */
    private Long wechatAccountId;

    /**
     * The owner fields describe the sub-account named by wechatAccountId, not the friend.
     */
    private String ownerWechatId;

    private String ownerAlias;

    private String ownerNickname;

    private String ownerAvatar;

    /**
     * The friend's own WeChat id, distinct from ownerWechatId.
     */
    private String wechatId;

    private String alias;

    private String nickname;

    private String avatar;

    /**
     * Gender as an Integer code; null when it is not sent.
     */
    private Integer gender;

    /**
     * 好友备注, stored as WechatMemberPO.remark
     */
    private String conRemark;

    /**
     * 手机号, stored as WechatMemberPO.mobile
     */
    private String phone;

    /**
     * country, privince, city and region are plain strings with no checks.
     */
    private String country;

    private String privince;

    private String city;

    private String region;

    /**
     * Whether the friend has been deleted on the WeChat side.
     */
    private Boolean deleted;

    /**
     * Returns the friend's key, which identifies the friend, while wechatAccountId identifies the
     * owner.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWechatAccountId() {
        return wechatAccountId;
    }

    public void setWechatAccountId(Long wechatAccountId) {
        this.wechatAccountId = wechatAccountId;
    }

    public String getOwnerWechatId() {
        return ownerWechatId;
    }

    public void setOwnerWechatId(String ownerWechatId) {
        this.ownerWechatId = ownerWechatId;
    }

    public String getOwnerAlias() {
        return ownerAlias;
    }

    public void setOwnerAlias(String ownerAlias) {
        this.ownerAlias = ownerAlias;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getConRemark() {
        return conRemark;
    }

    public void setConRemark(String conRemark) {
        this.conRemark = conRemark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPrivince() {
        return privince;
    }

    public void setPrivince(String privince) {
        this.privince = privince;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Returns the Boolean as stored, so callers must handle null before unboxing it to boolean, or
     * a NullPointerException follows.
     */
    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
