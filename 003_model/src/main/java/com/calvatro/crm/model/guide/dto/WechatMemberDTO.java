/*
 * Holds one friend relation between a WeChat sub-account and a friend account. The owner-prefixed
 * fields describe the sub-account; the rest describe the friend, together with a remark, gender,
 * phone and location. No constructor is declared, so instances start with every field null and are
 * filled one setter at a time. Getters return the stored values unchanged, and no field is derived
 * from another, so the caller must keep the owner group and the friend group consistent. Each
 * @Size limit is checked only when a Bean Validation validator runs: null strings pass it, and
 * min=0 also lets empty strings through.
 */
package com.calvatro.crm.model.guide.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

/**
 * <p>
 * 微信成员表
 * </p>
 *
 */
@ApiModel("微信成员表DTO")
public class WechatMemberDTO implements IEntity ,IBaseId<Long>{

    /**
     * Like every other field, id stays null until setId is called.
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
    @Size(max=100,min=0)
    @ApiModelProperty(value = "微信小号微信Id",notes = "最大长度：100")
    private String ownerWechatId;

    /**
     * 微信小号微信号
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "微信小号微信号",notes = "最大长度：100")
    private String ownerAlias;

    /**
     * 微信小号昵称
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "微信小号昵称",notes = "最大长度：100")
    private String ownerNickname;

    /**
     * 微信小号头像路径
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "微信小号头像路径",notes = "最大长度：100")
    private String ownerAvatar;

    /**
     * 好友微信账号Id
     */
    @ApiModelProperty(value = "好友微信账号Id",notes = "最大长度：19")
    private Long wechatAccountId;

    /**
     * 好友微信Id
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "好友微信Id",notes = "最大长度：100")
    private String wechatId;

    /**
     * 好友微信号
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "好友微信号",notes = "最大长度：100")
    private String alias;

    /**
     * 成员昵称
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "成员昵称",notes = "最大长度：100")
    private String nickname;

    /**
     * 成员头像url
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "成员头像url",notes = "最大长度：100")
    private String avatar;

    /**
     * 微信备注
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "微信备注",notes = "最大长度：100")
    private String remark;

    /**
     * 性别0:未知1:男2:女
     */
    @ApiModelProperty(value = "性别0:未知1:男2:女",notes = "最大长度：1")
    private Integer gender;

    /**
     * 手机号
     */
    @Size(max=50,min=0)
    @ApiModelProperty(value = "手机号",notes = "最大长度：50")
    private String mobile;

    /**
     * 国家
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "国家",notes = "最大长度：100")
    private String country;

    /**
     * 省份
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "省份",notes = "最大长度：100")
    private String privince;

    /**
     * 城市
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "城市",notes = "最大长度：100")
    private String city;

    /**
     * 区域
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "区域",notes = "最大长度：100")
    private String region;

    public void setId(Long id){
    this.id=id;
    }
    public Long getId(){
    return this.id;
    }


    /**
     * The owner account id and owner WeChat id are stored independently, and nothing here keeps
     * them pointing at the same account.
     */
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


    public void setOwnerAlias(String ownerAlias){
    this.ownerAlias=ownerAlias;
    }
    public String getOwnerAlias(){
    return this.ownerAlias;
    }


    public void setOwnerNickname(String ownerNickname){
    this.ownerNickname=ownerNickname;
    }
    public String getOwnerNickname(){
    return this.ownerNickname;
    }


    public void setOwnerAvatar(String ownerAvatar){
    this.ownerAvatar=ownerAvatar;
    }
    public String getOwnerAvatar(){
    return this.ownerAvatar;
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


    public void setAlias(String alias){
    this.alias=alias;
    }
    public String getAlias(){
    return this.alias;
    }


    public void setNickname(String nickname){
    this.nickname=nickname;
    }
    public String getNickname(){
    return this.nickname;
    }


    public void setAvatar(String avatar){
    this.avatar=avatar;
    }
    public String getAvatar(){
    return this.avatar;
    }


    /**
     * Stores any Integer, including null or values other than 0, 1 and 2; the code list exists
     * only in the field documentation.
     */
    public void setGender(Integer gender){
    this.gender=gender;
    }
    public Integer getGender(){
    return this.gender;
    }


    /**
     * Mobile is the only string in this class capped at 50 characters instead of 100, and only
     * when a validator runs.
     */
    public void setMobile(String mobile){
    this.mobile=mobile;
    }
    public String getMobile(){
    return this.mobile;
    }


    /**
     * Country, privince, city and region are four independent strings, and none is filled from
     * another.
     */
    public void setCountry(String country){
    this.country=country;
    }
    public String getCountry(){
    return this.country;
    }


    public void setPrivince(String privince){
    this.privince=privince;
    }
    public String getPrivince(){
    return this.privince;
    }


    public void setCity(String city){
    this.city=city;
    }
    public String getCity(){
    return this.city;
    }


    public void setRegion(String region){
    this.region=region;
    }
    public String getRegion(){
    return this.region;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The remark accessors come after the others but behave the same way: the value is kept as
     * given and limited to 100 characters only under validation.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
