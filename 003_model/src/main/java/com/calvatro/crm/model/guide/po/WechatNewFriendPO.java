/*
 * Records one new-friend entry for an owning WeChat account as a persistence object on BasePO. The
 * owner-prefixed fields identify the owning account and the unprefixed ones the friend, each by
 * both a numeric account id and a wxId. The friend's remark, avatar, gender and greeting come with
 * them, plus a platform approval status. Accessors store and return values unchanged.
 */
package com.calvatro.crm.model.guide.po;

import com.calvatro.project.support.base.model.BasePO;

public class WechatNewFriendPO extends BasePO {

    /**
     * 所属微信账户id
     */
    private Long ownerWechatAccountId;
    /**
     * 所属微信账号
     */
    private String ownerWechatId;
    /**
     * 好友的微信账户id
     */
    private Long wechatAccountId;
    /**
     * 好友的微信号
     */
    private String wechatId;
    /**
     * 好友的微信备注
     */
    private String alias;
    /**
     * 好友微信头像
     */
    private String avatar;
    /**
     * 好友性别
     */
    private Integer gender;
    /**
     * 好友招呼信息
     */
    private String greeting;
    /**
     * 平台内是否同意
     */
    private Integer status;

    public void setOwnerWechatAccountId(Long ownerWechatAccountId) {
        this.ownerWechatAccountId = ownerWechatAccountId;
    }

    public Long getOwnerWechatAccountId() {
        return ownerWechatAccountId;
    }

    public void setOwnerWechatId(String ownerWechatId) {
        this.ownerWechatId = ownerWechatId;
    }

    public String getOwnerWechatId() {
        return ownerWechatId;
    }

    /**
     * Here the unprefixed wechatAccountId and wechatId belong to the friend and the owner's carry
     * a prefix. In WechatGroupPO the same names refer to the own account instead.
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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * gender and status are boxed Integer codes with no mapping in this class. A null means unset,
     * and unboxing it into an int throws NullPointerException.
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
