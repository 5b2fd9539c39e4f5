/*
 * Carries a member type to and from callers. The six fields without @Transient match MemberTypePO
 * fields, and three @Transient fields add card JSON, a user count and a level count. Unlike the PO
 * it has no card background picture. Every accessor stores or returns the value as given.
 */
package com.calvatro.crm.model.user.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <p>
 * 会员类型 VO
 * </p>
 */
@ApiModel(value = "会员类型VO")
public class MemberTypeVO extends BaseVO {

    @ApiModelProperty(value = "会员类型名称")
    private String name;

    @ApiModelProperty(value = "会员类型编码")
    private String code;

    @ApiModelProperty(value = "会员类型 1-普通会员")
    private Integer type;

    @ApiModelProperty(value = "描述")
    private String description;

    @ApiModelProperty(value = "会员数量")
    private Long memberCount;

    @ApiModelProperty(value = "微信卡券id")
    private String wechatCardId;

    /**
     * Holds the card data as a JSON String, not a parsed object; nothing here checks its content.
     */
    @ApiModelProperty(value = "微信卡券信息")
    @Transient
    private String wechatCardJson;

    @ApiModelProperty(value = "会员数")
    @Transient
    private Integer countUser;

    /**
     * Integer with no default, so it stays null until set, not 0.
     */
    @ApiModelProperty(value = "等级数")
    @Transient
    private Integer countLevel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Long memberCount) {
        this.memberCount = memberCount;
    }

    public String getWechatCardId() {
        return wechatCardId;
    }

    public void setWechatCardId(String wechatCardId) {
        this.wechatCardId = wechatCardId;
    }

    public String getWechatCardJson() {
        return wechatCardJson;
    }

    public void setWechatCardJson(String wechatCardJson) {
        this.wechatCardJson = wechatCardJson;
    }

    public Integer getCountUser() {
        return countUser;
    }

    public void setCountUser(Integer countUser) {
        this.countUser = countUser;
    }

    public Integer getCountLevel() {
        return countLevel;
    }

    public void setCountLevel(Integer countLevel) {
        this.countLevel = countLevel;
    }
}
