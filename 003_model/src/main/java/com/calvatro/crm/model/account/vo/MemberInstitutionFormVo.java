/*
 * Carries the fields a client submits to create or edit a member institution: its title, what it
 * is linked to, its member type ids and which of them is the default. Unlike the other VOs here it
 * extends no base class and is not Serializable, so only these seven fields travel with it.
 */
package com.calvatro.crm.model.account.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The edit form of a member institution: its title, what it is linked to (refType and the refCode
 * list), its member type ids and the default one.
 */
@ApiModel("会员体系表单VO")
public class MemberInstitutionFormVo {

    @ApiModelProperty("会员体系id")
    private Long memberInstitutionId;

    @ApiModelProperty("体系名称")
    private String title;

    /**
     * Per the annotation, 1 links to mall systems, 2 to channels and 3 to sub-channels. refCode
     * lists the codes of whichever kind is chosen here.
     */
    @ApiModelProperty("关联类型：1商品系统，2渠道，3子渠道")
    private Integer refType;

    @ApiModelProperty("关联编码列表")
    private List<String> refCode;

    /**
     * Ids arrive here as strings while defaultType is a Long, so checking that the default is
     * among them needs a conversion, for example Long 7 against the string "7".
     */
    @ApiModelProperty("会员类型id列表")
    private List<String> memberType;

    @ApiModelProperty("默认会员类型id")
    private Long defaultType;

    @ApiModelProperty("访客适用范围")
    private Integer applyVisitor;

    public Long getMemberInstitutionId() {
        return memberInstitutionId;
    }

    public void setMemberInstitutionId(Long memberInstitutionId) {
        this.memberInstitutionId = memberInstitutionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getRefType() {
        return refType;
    }

    public void setRefType(Integer refType) {
        this.refType = refType;
    }

    public List<String> getRefCode() {
        return refCode;
    }

    public void setRefCode(List<String> refCode) {
        this.refCode = refCode;
    }

    public List<String> getMemberType() {
        return memberType;
    }

    public void setMemberType(List<String> memberType) {
        this.memberType = memberType;
    }

    public Long getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(Long defaultType) {
        this.defaultType = defaultType;
    }

    public Integer getApplyVisitor() {
        return applyVisitor;
    }

    public void setApplyVisitor(Integer applyVisitor) {
        this.applyVisitor = applyVisitor;
    }
}
