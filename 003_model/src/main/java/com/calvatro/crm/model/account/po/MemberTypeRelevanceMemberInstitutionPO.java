/*
 * Each row ties one member type id to one member institution id, and defaultMemberType marks
 * whether that type is the institution's default.
 */
package com.calvatro.crm.model.account.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 会员类型关联会员体系: one member type of a member institution.
 */
public class MemberTypeRelevanceMemberInstitutionPO extends BasePO {

    /**
     * 会员体系id
     */
    private Long memberInstitutionId;

    /**
     * 会员类型id
     */
    private Long memberTypeId;

    /**
     * 默认会员类型：默认时为会员类型的type值，否则为0
     */
    private Integer defaultMemberType;

    public Long getMemberInstitutionId() {
        return memberInstitutionId;
    }

    public void setMemberInstitutionId(Long memberInstitutionId) {
        this.memberInstitutionId = memberInstitutionId;
    }

    public Long getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Long memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    /**
     * To test for the default, compare with 0: a default row stores the member type's type value,
     * for example 2 for a type whose type is 2, and any other row stores 0.
     */
    public Integer getDefaultMemberType() {
        return defaultMemberType;
    }

    public void setDefaultMemberType(Integer defaultMemberType) {
        this.defaultMemberType = defaultMemberType;
    }
}
