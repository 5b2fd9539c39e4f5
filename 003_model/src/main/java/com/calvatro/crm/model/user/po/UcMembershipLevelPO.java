package com.calvatro.crm.model.user.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * <p>
 * 会员等级表 PO
 * </p>
 * A level belongs to one member type (memberType holds the type number, not the type id).
 */
public class UcMembershipLevelPO extends BasePO {

    /**
     * 等级名称
     */
    private String levelName;

    /**
     * 成长值
     */
    private Long growthValue;

    /**
     * 等级图标
     */
    private String iconUrl;

    /**
     * 会员类型
     */
    private Integer memberType;

    /**
     * 是否默认等级
     */
    private Integer isDefault;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * A Long, so compare growth values with equals or as long values; == on two boxed Longs
     * compares references.
     */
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

    /**
     * Integer, so it matches MemberTypePO.type, not the String MemberTypePO.code nor a Long id.
     */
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
}
