/*
 * Stores one friendship as a single row. The owning sub-account's account id, WeChat id, number,
 * nickname and avatar appear on every friend row, next to the friend's identifiers, profile,
 * contact and location fields. All accessors pass values through unchanged, so the owner fields on
 * different rows of the same sub-account agree only if whoever fills the rows copies them the same
 * way.
 */
package com.calvatro.crm.model.guide.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * A friend of an owning WeChat sub-account (table wechat_member). The owner fields describe the
 * sub-account; the unprefixed fields describe the friend.
 */
public class WechatMemberPO extends BasePO {

    /**
     * 微信小号微信账号Id
     */
    private Long ownerWechatAccountId;

    /**
     * 微信小号微信Id
     */
    private String ownerWechatId;

    /**
     * 微信小号微信号
     */
    private String ownerAlias;

    /**
     * 微信小号昵称
     */
    private String ownerNickname;

    /**
     * 微信小号头像路径
     */
    private String ownerAvatar;

    /**
     * 好友微信账号Id
     */
    private Long wechatAccountId;

    /**
     * 好友微信Id
     */
    private String wechatId;

    /**
     * 好友微信号
     */
    private String alias;

    /**
     * 成员昵称
     */
    private String nickname;

    /**
     * 成员头像url
     */
    private String avatar;

    /**
     * 微信备注
     */
    private String remark;

    /**
     * 性别0:未知1:男2:女
     */
    private Integer gender;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 国家
     */
    private String country;

    /**
     * 省份 (spelled privince, as on WechatMemberVO)
     */
    private String privince;

    /**
     * 城市
     */
    private String city;

    /**
     * 区域
     */
    private String region;

    /**
     * Numeric id of the owning sub-account; it pairs with ownerWechatId, the string id of the same
     * account.
     */
    public Long getOwnerWechatAccountId() {
        return ownerWechatAccountId;
    }

    public void setOwnerWechatAccountId(Long ownerWechatAccountId) {
        this.ownerWechatAccountId = ownerWechatAccountId;
    }

    public String getOwnerWechatId() {
        return ownerWechatId;
    }

    public void setOwnerWechatId(String ownerWechatId) {
        this.ownerWechatId = ownerWechatId;
    }

    /**
     * Returns the owner's WeChat number, as opposed to ownerWechatId, which is its internal id.
     */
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

    /**
     * The friend's numeric account id, the counterpart of ownerWechatAccountId on the other side
     * of the friendship.
     */
    public Long getWechatAccountId() {
        return wechatAccountId;
    }

    public void setWechatAccountId(Long wechatAccountId) {
        this.wechatAccountId = wechatAccountId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    /**
     * Returns the friend's WeChat number, as opposed to wechatId, which is the friend's internal
     * id.
     */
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

    /**
     * The note shown for this friend in the owner's WeChat, stored separately from the friend's
     * own nickname.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the raw code, 0 unknown, 1 male or 2 female; other values are not rejected, and null
     * means the field was never set.
     */
    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The accessor names follow the field's spelling, so any mapping by bean property uses the
     * name privince as well.
     */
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

    /**
     * Region is the finest of the country, province, city and region levels; the four levels are
     * stored independently and never checked against each other.
     */
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
