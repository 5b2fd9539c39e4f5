/*
 * Holds a WeChat account's numeric id, WeChat id, alias, nickname and avatar as the WeChat service
 * returns them.
 */
package com.calvatro.crm.model.guide.dto;

import java.io.Serializable;

/**
 * 微信服务-微信账号结构
 */
public class WechatAccountDTO implements Serializable {
    private static final long serialVersionUID = 795224520252939139L;

    /**
     * An Integer here, while WechatChatroomDTO keeps wechatAccountId as a Long; going from Long to
     * Integer can overflow, while the other way cannot.
     */
    private Integer id;

    private String wechatId;

    private String alias;

    private String nickname;

    private String avatar;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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
}
