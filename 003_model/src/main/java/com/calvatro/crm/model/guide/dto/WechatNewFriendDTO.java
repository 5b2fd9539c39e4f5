/*
 * Represents a friend request addressed to a WeChat sub-account. The sub-account is identified by
 * account id and WeChat id. The requester is described by account id, WeChat id, alias, avatar and
 * gender, followed by the latest greeting and a status code. Only Java's default constructor
 * exists, so every field starts null and is set through setters. No method validates or derives
 * anything.
 */
package com.calvatro.crm.model.guide.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

/**
 * <p>
 * 新申请好友表
 * </p>
 *
 */
@ApiModel("新申请好友表DTO")
public class WechatNewFriendDTO  implements IEntity ,IBaseId<Long>{

    /**
     * id has no constraint and is filled only through setId.
     */
    @ApiModelProperty
    private Long id;
    /**
     * 微信小号微信账号Id
     */
    @ApiModelProperty(value = "微信小号微信账号Id",notes = "最大长度：19")
    private Long ownerWechatAccountId;

    /**
     * 微信小号微信Id
     */
    @Size(max=100,min=1)
    @ApiModelProperty(value = "微信小号微信Id",notes = "最大长度：100")
    private String ownerWechatId;

    /**
     * 好友微信账号Id
     */
    @ApiModelProperty(value = "好友微信账号Id",notes = "最大长度：19")
    private Long wechatAccountId;

    /**
     * 好友微信Id
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "好友微信号",notes = "最大长度：100")
    private String wechatId;

    /**
     * 好友微信号
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "好友微信号",notes = "最大长度：100")
    private String alias;

    /**
     * 好友头像url
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "好友头像url",notes = "最大长度：100")
    private String avatar;

    /**
     * 性别0:未知1:男2:女
     */
    @ApiModelProperty(value = "性别0:未知1:男2:女",notes = "最大长度：1")
    private Integer gender;

    /**
     * 验证信息(最后一次招呼语)
     */
    @Size(max=200,min=0)
    @ApiModelProperty(value = "验证信息(最后一次招呼语)",notes = "最大长度：200")
    private String greeting;

    /**
     * 状态1-未添加2-已添加
     */
    @ApiModelProperty(value = "状态1-未添加2-已添加",notes = "最大长度：10")
    private Integer status;

    public void setId(Long id){
    this.id=id;
    }
    public Long getId(){
    return this.id;
    }


    public void setOwnerWechatAccountId(Long ownerWechatAccountId){
    this.ownerWechatAccountId=ownerWechatAccountId;
    }
    public Long getOwnerWechatAccountId(){
    return this.ownerWechatAccountId;
    }


    public void setOwnerWechatId(String ownerWechatId){
    this.ownerWechatId=ownerWechatId;
    }
    public String getOwnerWechatId(){
    return this.ownerWechatId;
    }


    public void setWechatAccountId(Long wechatAccountId){
    this.wechatAccountId=wechatAccountId;
    }
    public Long getWechatAccountId(){
    return this.wechatAccountId;
    }


    public void setWechatId(String wechatId){
    this.wechatId=wechatId;
    }
    public String getWechatId(){
    return this.wechatId;
    }

    public String getAlias() {
        return alias;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatar(String avatar){
    this.avatar=avatar;
    }
    public String getAvatar(){
    return this.avatar;
    }


    public void setGender(Integer gender){
    this.gender=gender;
    }
    public Integer getGender(){
    return this.gender;
    }


    /**
     * greeting allows up to 200 characters, twice the limit of the other strings, and that limit
     * is checked only when a validator runs.
     */
    public void setGreeting(String greeting){
    this.greeting=greeting;
    }
    public String getGreeting(){
    return this.greeting;
    }


    /**
     * status accepts any Integer; the codes 1 and 2 from the field docs are not enforced here.
     */
    public void setStatus(Integer status){
    this.status=status;
    }
    public Integer getStatus(){
    return this.status;
    }

}
