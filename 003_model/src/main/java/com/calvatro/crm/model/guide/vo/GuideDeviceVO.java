/*
 * Describes one device used by a guide together with the WeChat account on it: device code, WeChat
 * id and number, owning account id, avatar and nickname. All state sits in private fields reached
 * through plain getters and setters with no checks, on top of what BaseVO provides.
 */
package com.calvatro.crm.model.guide.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("导购员设备VO")
public class GuideDeviceVO extends BaseVO {
    /**
     * 微信号码
     */
    @ApiModelProperty("微信号码")
    private String alias;

    /**
     * 设备编码
     */
    @ApiModelProperty("设备编码")
    private String deviceNo;

    /**
     * 微信id
     */
    @ApiModelProperty("微信id")
    private String wechatId;

    /**
     * 创建人所属微信账号Id
     */
    @ApiModelProperty("创建人所属微信账号Id")
    private Long wechatAccountId;

    @ApiModelProperty("微信账号头像")
    private String avatar;

    @ApiModelProperty("微信账号昵称")
    private String nickname;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    /**
     * wechatAccountId is a Long here but an Integer in WechatSendMessageQueryPO, so moving it
     * between the two needs an explicit conversion that can lose values beyond the int range.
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
