package com.calvatro.weixin.mp.model;

import java.io.Serializable;

/**
 * Stand-in for a WeChat official account follower: open id, whether subscribed (1) and since when
 * (seconds), sex (0 unknown, 1 male, 2 female) and region.
 */
public class WechatUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String openid;
    private Integer subscribe;
    private Long subscribe_time;
    private Integer sex;
    private String country;
    private String province;
    private String city;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public Long getSubscribe_time() {
        return subscribe_time;
    }

    public void setSubscribe_time(Long subscribe_time) {
        this.subscribe_time = subscribe_time;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
