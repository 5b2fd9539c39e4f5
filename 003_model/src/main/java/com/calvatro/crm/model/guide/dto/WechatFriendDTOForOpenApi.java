/*
 * Holds one friend as the OpenApi returns it: Integer id, WeChat id, alias, nickname, avatar,
 * gender, greeting, location and deleted flag. Unlike WechatFriendDTO it has no owner fields,
 * phone or remark, and its id is an Integer rather than a Long. All fields are plain getter and
 * setter pairs without checks.
 */
package com.calvatro.crm.model.guide.dto;

import java.io.Serializable;

/**
 * 微信服务-好友结构
 */
public class WechatFriendDTOForOpenApi implements Serializable {
    /**
     * Fixed version id for Java serialization; keeping it unchanged lets instances serialized
     * earlier still load after compatible field changes.
     */
    private static final long serialVersionUID = 309398892465163348L;

    /**
     * An Integer; copying it into a Long field widens it without loss.
     */
    private Integer id;

    private String wechatId;

    private String alias;

    private String nickname;

    private String avatar;

    private Integer gender;

    /**
     * Greeting text, a field that WechatFriendDTO does not have.
     */
    private String greeting;

    private String country;

    private String privince;

    private String city;

    private String region;

    /**
     * A Boolean, so it is null when absent; unboxing null to boolean throws a
     * NullPointerException.
     */
    private Boolean deleted;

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

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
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

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
