/*
 * Plain data holder for one guide device row: the inherited BasePO fields plus the device code and
 * the details of the WeChat account on it. Each field has a getter and setter pair that stores and
 * returns values as given, with no checks, so null or empty values pass straight through.
 */
package com.calvatro.crm.model.guide.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * Persisted guide device (table guide_device) with the WeChat account on it.
 */
public class GuideDevicePO extends BasePO {

    /**
     * 微信号码
     */
    private String alias;

    /**
     * 设备编码
     */
    private String deviceNo;

    /**
     * 微信id
     */
    private String wechatId;

    /**
     * 创建人所属微信账号Id
     */
    private Long wechatAccountId;

    /**
     * 微信账号头像
     */
    private String avatar;

    /**
     * 微信账号昵称
     */
    private String nickname;

    /**
     * Returns the WeChat number of the account, which is distinct from the internal wechatId.
     */
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    /**
     * Numeric account id, kept separately from the string wechatId; the two fields are set
     * independently and nothing here keeps them in step.
     */
    public Long getWechatAccountId() {
        return wechatAccountId;
    }

    public void setWechatAccountId(Long wechatAccountId) {
        this.wechatAccountId = wechatAccountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
