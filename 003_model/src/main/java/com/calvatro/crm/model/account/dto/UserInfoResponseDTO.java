/*
 * Holds a user's id, mobile, nickname and WeChat openId with no logic of its own, and implements
 * Serializable so it can be written out with Java serialisation.
 */
package com.calvatro.crm.model.account.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * A user as the user service returns it.
 */
@ApiModel("用户信息DTO")
public class UserInfoResponseDTO implements Serializable {

    @ApiModelProperty("用户id")
    private Long id;

    @ApiModelProperty("手机号")
    private String mobile;

    @ApiModelProperty("昵称")
    private String nickname;

    /**
     * Distinct from id: id is the numeric user key, while oauthOpenId is the WeChat identity as
     * text.
     */
    @ApiModelProperty("微信openId")
    private String oauthOpenId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOauthOpenId() {
        return oauthOpenId;
    }

    public void setOauthOpenId(String oauthOpenId) {
        this.oauthOpenId = oauthOpenId;
    }
}
