/*
 * A flat, serializable row that pairs one member type (its id, number and name) with one of its
 * levels (id and name). It extends no base VO and has only plain accessors that store and return
 * values as given.
 */
package com.calvatro.crm.model.user.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * <p>
 * 会员主体明细 VO
 * </p>
 * One member type of a member institution with one of its levels; a type with several levels comes
 * as several rows.
 */
@ApiModel(value = "会员主体明细VO")
public class MemberInstitutionDetailVO implements Serializable {

    /**
     * Java serialization checks this value when an object is read back, and a mismatch fails the
     * read.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "会员类型id")
    private Long memberTypeId;

    /**
     * The Integer type number, as in MemberTypePO.type, sits next to the Long memberTypeId above;
     * both must be set, since neither is computed from the other.
     */
    @ApiModelProperty(value = "会员类型")
    private Integer memberType;

    @ApiModelProperty(value = "会员类型名称")
    private String memberTypeName;

    /**
     * Long, like UUserIdentityPO.memberLevelId.
     */
    @ApiModelProperty(value = "会员等级id")
    private Long levelId;

    @ApiModelProperty(value = "会员等级名称")
    private String levelName;

    public Long getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Long memberTypeId) {
        this.memberTypeId = memberTypeId;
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
}
