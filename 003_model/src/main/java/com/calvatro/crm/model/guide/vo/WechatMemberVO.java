/*
 * Carries one WeChat member record to API callers as a flat bean. The five owner-prefixed fields
 * describe the owning account, and the rest describe the friend: identifiers, nickname, avatar,
 * remark, gender, mobile and location. There is no logic. Each property is a private field with a
 * plain getter and setter, and the Swagger annotations supply the field descriptions shown in
 * generated API docs. Every field is a wrapper type or String, so any of them may be null when not
 * filled.
 */
package com.calvatro.crm.model.guide.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("微信成员表VO")
public class WechatMemberVO extends BaseVO {

    @ApiModelProperty("微信小号微信账号Id")
    private Long ownerWechatAccountId;

    @ApiModelProperty("微信小号微信Id")
    private String ownerWechatId;

    @ApiModelProperty("微信小号微信号")
    private String ownerAlias;

    @ApiModelProperty("微信小号昵称")
    private String ownerNickname;

    @ApiModelProperty("微信小号头像路径")
    private String ownerAvatar;

    /**
     * Fields from here on describe the friend rather than the owner; wechatAccountId and wechatId
     * mirror ownerWechatAccountId and ownerWechatId for the other side of the pair.
     */
    @ApiModelProperty("好友微信账号Id")
    private Long wechatAccountId;

    @ApiModelProperty("好友微信Id")
    private String wechatId;

    @ApiModelProperty("好友微信号")
    private String alias;

    @ApiModelProperty("成员昵称")
    private String nickname;

    @ApiModelProperty("成员头像url")
    private String avatar;

    @ApiModelProperty("微信备注")
    private String remark;

    /**
     * Integer rather than int, so an unset gender stays null; the annotation gives the codes 0
     * unknown, 1 male and 2 female, and the setter does not check the range.
     */
    @ApiModelProperty("性别0:未知1:男2:女")
    private Integer gender;

    @ApiModelProperty("手机号")
    private String mobile;

    @ApiModelProperty("国家")
    private String country;

    /**
     * The JavaBeans property name follows the field and accessor spelling, privince, so serialized
     * output and any caller must use that exact name.
     */
    @ApiModelProperty("省份")
    private String privince;

    @ApiModelProperty("城市")
    private String city;

    @ApiModelProperty("区域")
    private String region;

    /**
     * Setters store the argument as given, with no trimming, validation or null check.
     */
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

    public void setOwnerAlias(String ownerAlias){
        this.ownerAlias = ownerAlias;
    }

    public String getOwnerAlias(){
        return ownerAlias;
    }

    public void setOwnerNickname(String ownerNickname){
        this.ownerNickname = ownerNickname;
    }

    public String getOwnerNickname(){
        return ownerNickname;
    }

    public void setOwnerAvatar(String ownerAvatar){
        this.ownerAvatar = ownerAvatar;
    }

    public String getOwnerAvatar(){
        return ownerAvatar;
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

    public void setAlias(String alias){
        this.alias = alias;
    }

    public String getAlias(){
        return alias;
    }

    public void setNickname(String nickname){
        this.nickname = nickname;
    }

    public String getNickname(){
        return nickname;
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

    public void setMobile(String mobile){
        this.mobile = mobile;
    }

    public String getMobile(){
        return mobile;
    }

    public void setCountry(String country){
        this.country = country;
    }

    public String getCountry(){
        return country;
    }

    public void setPrivince(String privince){
        this.privince = privince;
    }

    public String getPrivince(){
        return privince;
    }

    public void setCity(String city){
        this.city = city;
    }

    public String getCity(){
        return city;
    }

    public void setRegion(String region){
        this.region = region;
    }

    public String getRegion(){
        return region;
    }

    /**
     * The remark accessors sit after the others, but their position in the class has no effect on
     * behavior.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
