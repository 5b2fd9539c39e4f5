/*
 * Holds one third-party login binding for a user: OAuth username, access and refresh tokens, open
 * id, union id, source system and token lifetime. It also carries the latest open id, WeChat
 * avatar and nickname, and ids and times for create, update, delete and audit. It implements
 * IEntity and carries Bean Validation constraints, which are enforced only when a validator runs
 * over an instance; the setters themselves accept any value.
 */
package com.calvatro.crm.model.user.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel("联合登录表DTO")
public class UUnionLoginDTO implements IEntity {
    @ApiModelProperty
    private  Long id;
    @NotNull
    @ApiModelProperty(value = "", notes = "最大长度：19")
    private  Long userId;
    @Size(min=0,max=100)
    @ApiModelProperty(value = "", notes = "最大长度：100")
    private  String oauthUsername;
    @Size(min=0,max=255)
    @ApiModelProperty(value = "访问令牌", notes = "最大长度：255")
    private  String oauthAccessToken;
    @Size(min=0,max=255)
    @ApiModelProperty(value = "刷新令牌", notes = "最大长度：255")
    private  String oauthRefreshToken;
    @Size(min=0,max=255)
    @ApiModelProperty(value = "用户唯一标识", notes = "最大长度：255")
    private  String oauthOpenId;
    /**
     * The description lists 1 for QQ and 2 for WeChat, but no annotation or method here limits the
     * value to those two.
     */
    @ApiModelProperty(value = "来源系统1、QQ,2、微信", notes = "最大长度：10")
    private  Integer oauthSourceSystem;
    /**
     * This is a lifetime in seconds, not a timestamp. For example, 7200 means two hours after the
     * token was issued, and this class stores no issue time to turn it into an absolute expiry.
     */
    @ApiModelProperty(value = "过期时间(秒)", notes = "最大长度：19")
    private  Long oauthExpiresIn;
    /**
     * The 最大长度 notes on Date and Long fields, such as 26 and 19, are documentation text only, not
     * validation constraints.
     */
    @ApiModelProperty(value = "", notes = "最大长度：26")
    private  Date deleteTime;
    @ApiModelProperty(value = "", notes = "最大长度：19")
    private  Long createUserId;
    @ApiModelProperty(value = "", notes = "最大长度：19")
    private  Long updateUserId;
    @ApiModelProperty(value = "", notes = "最大长度：19")
    private  Long deleteUserId;
    /**
     * checktime and checkTime are two distinct fields with the same description that differ only
     * in case. Each has its own accessor pair, so setting one leaves the other unchanged.
     */
    @ApiModelProperty(value = "审核时间", notes = "最大长度：26")
    private  Date checktime;
    @ApiModelProperty(value = "审核时间", notes = "最大长度：26")
    private  Date checkTime;
    @Size(min=0,max=255)
    @ApiModelProperty(value = "", notes = "最大长度：255")
    private  String oauthUnionId;
    @Size(min=0,max=255)
    @ApiModelProperty(value = "最近一次openId记录", notes = "最大长度：255")
    private  String lastOpenId;
    /**
     * The wechant spelling is part of the property names wechantHeadPicUrl and wechantNickname, so
     * anything that binds these properties by name must use that spelling.
     */
    @Size(min=0,max=255)
    @ApiModelProperty(value = "微信头像url", notes = "最大长度：255")
    private  String wechantHeadPicUrl;
    @Size(min=0,max=100)
    @ApiModelProperty(value = "", notes = "最大长度：100")
    private  String wechantNickname;

    /**
     * 实体对象id
     */
    public void setId(Long id){
        this.id = id;
    }
    public Long getId(){
        return id;
    }

    /**
     * 用户id
     */
    public void setUserId(Long userId){
        // Accepts null even though the field is @NotNull, so the violation surfaces only when a
        // validator checks the object.
        this.userId = userId;
    }
    public Long getUserId(){
        return userId;
    }

    /**
     * oauth_username(QQ,微信等)
     */
    public void setOauthUsername(String oauthUsername){
        this.oauthUsername = oauthUsername;
    }
    public String getOauthUsername(){
        return oauthUsername;
    }

    /**
     * 访问令牌
     */
    public void setOauthAccessToken(String oauthAccessToken){
        this.oauthAccessToken = oauthAccessToken;
    }
    public String getOauthAccessToken(){
        return oauthAccessToken;
    }

    /**
     * 刷新令牌
     */
    public void setOauthRefreshToken(String oauthRefreshToken){
        this.oauthRefreshToken = oauthRefreshToken;
    }
    public String getOauthRefreshToken(){
        return oauthRefreshToken;
    }

    /**
     * 用户唯一标识
     */
    public void setOauthOpenId(String oauthOpenId){
        this.oauthOpenId = oauthOpenId;
    }
    public String getOauthOpenId(){
        return oauthOpenId;
    }

    /**
     * 来源系统1、QQ,2、微信
     */
    public void setOauthSourceSystem(Integer oauthSourceSystem){
        this.oauthSourceSystem = oauthSourceSystem;
    }
    public Integer getOauthSourceSystem(){
        return oauthSourceSystem;
    }

    /**
     * 过期时间(秒)
     */
    public void setOauthExpiresIn(Long oauthExpiresIn){
        this.oauthExpiresIn = oauthExpiresIn;
    }
    public Long getOauthExpiresIn(){
        return oauthExpiresIn;
    }

    /**
     * 删除时间
     */
    public void setDeleteTime(Date deleteTime){
        this.deleteTime = deleteTime;
    }
    public Date getDeleteTime(){
        return deleteTime;
    }

    /**
     * 创建人
     */
    public void setCreateUserId(Long createUserId){
        this.createUserId = createUserId;
    }
    public Long getCreateUserId(){
        return createUserId;
    }

    /**
     * 更新人
     */
    public void setUpdateUserId(Long updateUserId){
        this.updateUserId = updateUserId;
    }
    public Long getUpdateUserId(){
        return updateUserId;
    }

    /**
     * 删除人
     */
    public void setDeleteUserId(Long deleteUserId){
        this.deleteUserId = deleteUserId;
    }
    public Long getDeleteUserId(){
        return deleteUserId;
    }

    /**
     * 审核时间
     */
    public void setChecktime(Date checktime){
        this.checktime = checktime;
    }
    public Date getChecktime(){
        return checktime;
    }

    /**
     * 审核时间
     */
    public void setCheckTime(Date checkTime){
        this.checkTime = checkTime;
    }
    public Date getCheckTime(){
        return checkTime;
    }

    /**
     * 微信unionId
     */
    public void setOauthUnionId(String oauthUnionId){
        this.oauthUnionId = oauthUnionId;
    }
    public String getOauthUnionId(){
        return oauthUnionId;
    }

    /**
     * 最近一次openId记录
     */
    public void setLastOpenId(String lastOpenId){
        this.lastOpenId = lastOpenId;
    }
    public String getLastOpenId(){
        return lastOpenId;
    }

    /**
     * 微信头像url
     */
    public void setWechantHeadPicUrl(String wechantHeadPicUrl){
        this.wechantHeadPicUrl = wechantHeadPicUrl;
    }
    public String getWechantHeadPicUrl(){
        return wechantHeadPicUrl;
    }

    /**
     * 微信昵称
     */
    public void setWechantNickname(String wechantNickname){
        this.wechantNickname = wechantNickname;
    }
    public String getWechantNickname(){
        return wechantNickname;
    }

}
