/*
 * Carries a pending friend request to API callers. The owner-prefixed fields identify the owning
 * account, and the others describe the requester, along with the greeting text and a request
 * status. It is a plain bean over BaseVO with only getters and setters, and all fields are wrapper
 * types or String, so any may be null.
 */
package com.calvatro.crm.model.guide.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("新申请好友表VO")
public class WechatNewFriendVO extends BaseVO {

    @ApiModelProperty("微信小号微信账号Id")
    private Long ownerWechatAccountId;

    @ApiModelProperty("微信小号微信Id")
    private String ownerWechatId;

    @ApiModelProperty("好友微信账号Id")
    private Long wechatAccountId;

    @ApiModelProperty("好友微信号")
    private String wechatId;

    @ApiModelProperty("好友微信号")
    private String alias;

    @ApiModelProperty("好友头像url")
    private String avatar;

    @ApiModelProperty("性别0:未知1:男2:女")
    private Integer gender;

    /**
     * Holds only the latest greeting, per its annotation; setGreeting replaces the previous value
     * rather than appending to it.
     */
    @ApiModelProperty("验证信息(最后一次招呼语)")
    private String greeting;

    /**
     * Annotated values are 1 for not added and 2 for added; setStatus accepts any Integer,
     * including null, without checking.
     */
    @ApiModelProperty("状态1-未添加2-已添加")
    private Integer status;

    public void setOwnerWechatAccountId(Long ownerWechatAccountId){
        this.ownerWechatAccountId = ownerWechatAccountId;
    }

    public Long getOwnerWechatAccountId(){
        return ownerWechatAccountId;
    }

    public void setOwnerWechatId(String ownerWechatId){
        this.ownerWechatId = ownerWechatId;
    }

    public String getOwnerWechatId(){
        return ownerWechatId;
    }

    public void setWechatAccountId(Long wechatAccountId){
        this.wechatAccountId = wechatAccountId;
    }

    public Long getWechatAccountId(){
        return wechatAccountId;
    }

    public void setWechatId(String wechatId){
        this.wechatId = wechatId;
    }

    public String getWechatId(){
        return wechatId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatar(String avatar){
        this.avatar = avatar;
    }

    public String getAvatar(){
        return avatar;
    }

    public void setGender(Integer gender){
        this.gender = gender;
    }

    public Integer getGender(){
        return gender;
    }

    public void setGreeting(String greeting){
        this.greeting = greeting;
    }

    public String getGreeting(){
        return greeting;
    }

    public void setStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus(){
        return status;
    }

}
