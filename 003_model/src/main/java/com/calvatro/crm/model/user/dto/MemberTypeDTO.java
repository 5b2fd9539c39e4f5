/*
 * Carries a member type's id, type value, names, code and description, its WeChat card settings,
 * its mall and user-center switches, and the levels under it, as a serializable get/set bean. The
 * list fields memberTypeList and memberTypeIdList, along with count, let one instance also hold
 * several type values or ids at once. No method relates one field to another, so callers fill
 * whichever fields a given use needs.
 */
package com.calvatro.crm.model.user.dto;

import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is implemented without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding or removing a member therefore changes it and breaks deserialization of
 * previously serialized forms.
 */
public class MemberTypeDTO implements Serializable {

    /**
     * id has the same description as memberType and sits beside a separate memberTypeId field.
     * This class fills none of them from another, so callers decide which one they set.
     */
    @ApiModelProperty("会员类型 1-普通会员")
    private Long id;

    @ApiModelProperty("会员类型 1-普通会员")
    private Integer memberType;
    /**
     * memberTypeName and name are two separate Strings, both described as the type name, and they
     * are never kept in step here.
     */
    @ApiModelProperty("会员类型名称 普通会员")
    private String memberTypeName;

    @ApiModelProperty("会员类型名称")
    private String name;

    @ApiModelProperty("会员类型编码")
    private String code;

    /**
     * Holds Integer type values, while memberTypeIdList holds Long ids. The two lists are
     * independent and either may be null.
     */
    @ApiModelProperty(value = "会员类型列表")
    private List<Integer> memberTypeList;

    @ApiModelProperty("会员类型id列表")
    private List<Long> memberTypeIdList;

    @ApiModelProperty("微信卡包对应的背景图片")
    private String backgroundPicUrl;

    @ApiModelProperty("会员类型id")
    private Long memberTypeId;

    /**
     * As a boxed Integer, count reads as null rather than 0 when never set.
     */
    @ApiModelProperty("数量")
    private Integer count;

    @ApiModelProperty("公司id")
    private Long companyId;

    /**
     * asyncWechat, enabledShoppingMall and enabledUserCenter are Boolean wrappers, so each has
     * three states: true, false or null.
     */
    @ApiModelProperty("是否同步微信")
    private Boolean asyncWechat;

    @ApiModelProperty("微信卡标题")
    private String wechatCardTitle;

    @ApiModelProperty("微信特权")
    private String wechatPrerogative;

    @ApiModelProperty("微信描述")
    private String wechatDescription;

    @ApiModelProperty("是否打开商城")
    private Boolean enabledShoppingMall;

    @ApiModelProperty("是否打开会员中心")
    private Boolean enabledUserCenter;

    /**
     * Unlike most fields, description carries no ApiModelProperty annotation, so the generated
     * Swagger model gives it no description text.
     */
    private String description;

    /**
     * Elements are UcMembershipLevelVO, and the getter hands back the held list itself, so changes
     * made through it affect this object.
     */
    private List<UcMembershipLevelVO> memberLevelList;


    public Boolean getAsyncWechat() {
        return asyncWechat;
    }

    public void setAsyncWechat(Boolean asyncWechat) {
        this.asyncWechat = asyncWechat;
    }

    public String getWechatCardTitle() {
        return wechatCardTitle;
    }

    public void setWechatCardTitle(String wechatCardTitle) {
        this.wechatCardTitle = wechatCardTitle;
    }

    public String getWechatPrerogative() {
        return wechatPrerogative;
    }

    public void setWechatPrerogative(String wechatPrerogative) {
        this.wechatPrerogative = wechatPrerogative;
    }

    public String getWechatDescription() {
        return wechatDescription;
    }

    public void setWechatDescription(String wechatDescription) {
        this.wechatDescription = wechatDescription;
    }

    public Boolean getEnabledShoppingMall() {
        return enabledShoppingMall;
    }

    public void setEnabledShoppingMall(Boolean enabledShoppingMall) {
        this.enabledShoppingMall = enabledShoppingMall;
    }

    public Boolean getEnabledUserCenter() {
        return enabledUserCenter;
    }

    public void setEnabledUserCenter(Boolean enabledUserCenter) {
        this.enabledUserCenter = enabledUserCenter;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UcMembershipLevelVO> getMemberLevelList() {
        return memberLevelList;
    }

    public void setMemberLevelList(List<UcMembershipLevelVO> memberLevelList) {
        this.memberLevelList = memberLevelList;
    }

    public void setMemberTypeList(List<Integer> memberTypeList) {
        this.memberTypeList = memberTypeList;
    }

    public List<Integer> getMemberTypeList() {
        return memberTypeList;
    }

    public void setMemberTypeIdList(List<Long> memberTypeIdList) {
        this.memberTypeIdList = memberTypeIdList;
    }

    public List<Long> getMemberTypeIdList() {
        return memberTypeIdList;
    }

    public Long getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Long memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    public void setBackgroundPicUrl(String backgroundPicUrl) {
        this.backgroundPicUrl = backgroundPicUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
