/*
 * Carries a level both as a row and as a result. The five fields without @Transient match
 * UcMembershipLevelPO, and four @Transient fields add the type name, a top-level flag, the
 * interest groups and a list of level ids. Accessors store and return values as given, nulls
 * included.
 */
package com.calvatro.crm.model.user.vo;

import com.calvatro.crm.model.interests.vo.InterestsGroupVO;
import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * <p>
 * 会员等级 VO
 * </p>
 * A level belongs to one member type (memberType holds the type code, not the type id).
 */
@ApiModel(value = "会员等级VO")
public class UcMembershipLevelVO extends BaseVO {

    @ApiModelProperty(value = "等级名称")
    private String levelName;

    @ApiModelProperty(value = "成长值")
    private Long growthValue;

    @ApiModelProperty(value = "等级图标")
    private String iconUrl;

    /**
     * Integer, the same kind of value as MemberTypeVO.type, while memberTypeStr below holds the
     * type's name as text.
     */
    @ApiModelProperty(value = "会员类型")
    private Integer memberType;

    /**
     * An Integer rather than a boolean, so an unset value is null and stays null through the
     * accessors.
     */
    @ApiModelProperty(value = "是否默认等级")
    private Integer isDefault;

    @ApiModelProperty(value = "会员类型名称")
    @Transient
    private String memberTypeStr;

    /**
     * A Boolean object, so it is null until set; unboxing a null into a boolean throws
     * NullPointerException.
     */
    @ApiModelProperty(value = "是否最高等级")
    @Transient
    private Boolean maxLevel;

    @ApiModelProperty(value = "权益组列表")
    @Transient
    private List<InterestsGroupVO> interestsGroupList;

    /**
     * The list is kept as passed, not copied, and a null list and an empty list remain different
     * values here.
     */
    @ApiModelProperty(value = "等级id列表")
    @Transient
    private List<Long> ids;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Long getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(Long growthValue) {
        this.growthValue = growthValue;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public String getMemberTypeStr() {
        return memberTypeStr;
    }

    public void setMemberTypeStr(String memberTypeStr) {
        this.memberTypeStr = memberTypeStr;
    }

    public Boolean getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(Boolean maxLevel) {
        this.maxLevel = maxLevel;
    }

    public List<InterestsGroupVO> getInterestsGroupList() {
        return interestsGroupList;
    }

    public void setInterestsGroupList(List<InterestsGroupVO> interestsGroupList) {
        this.interestsGroupList = interestsGroupList;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
