/*
 * Carries one member level row as plain getter and setter pairs with no logic; every field is
 * boxed, so any of them may be null and none has a default.
 */
package com.calvatro.crm.model.mallSys.dto;

import java.io.Serializable;

/**
 * One member level row of a member system; type is the member type code the levels are grouped
 * by.
 */
public class UCMemberLevelDTO implements Serializable {

    /**
     * type has no link to memberTypeId in this class; the two are set separately.
     */
    private Integer type;

    private Long id;

    private Long levelId;

    private String levelName;

    /**
     * Unboxing a null growthValue in a long comparison or sort throws NullPointerException, so
     * check for null first.
     */
    private Long growthValue;

    private String iconUrl;

    /**
     * Compare this Integer flag with equals or intValue, since == on two Integer objects compares
     * references outside the small cached range.
     */
    private Integer isDefault;

    private Long memberTypeId;

    private String memberTypeName;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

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

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public Long getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Long memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }
}
