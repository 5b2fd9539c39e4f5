/*
 * Each row links memberInstitutionId to a single target: refType names the kind of target and
 * refCode holds its code. mallSysCode, channelCode and sysChannelCode sit beside these as separate
 * columns.
 */
package com.calvatro.crm.model.account.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 会员体系关联: links a member institution to a mall system (refType 1), a channel (refType 2) or a
 * sub-channel (refType 3); refCode holds the linked code.
 */
public class MallSysRelevanceMemberInstitutionPO extends BasePO {

    /**
     * 会员体系id
     */
    private Long memberInstitutionId;

    /**
     * 商品系统编码
     */
    private String mallSysCode;

    /**
     * 渠道编码
     */
    private String channelCode;

    /**
     * 系统渠道编码
     */
    private String sysChannelCode;

    /**
     * 关联类型：1商品系统，2渠道，3子渠道
     */
    private Integer refType;

    /**
     * 关联编码
     */
    private String refCode;

    /**
     * 关联联合编码，子渠道时与refCode相同
     */
    private String refUnionCode;

    public Long getMemberInstitutionId() {
        return memberInstitutionId;
    }

    public void setMemberInstitutionId(Long memberInstitutionId) {
        this.memberInstitutionId = memberInstitutionId;
    }

    public String getMallSysCode() {
        return mallSysCode;
    }

    public void setMallSysCode(String mallSysCode) {
        this.mallSysCode = mallSysCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getSysChannelCode() {
        return sysChannelCode;
    }

    public void setSysChannelCode(String sysChannelCode) {
        this.sysChannelCode = sysChannelCode;
    }

    /**
     * Holds the integer code 1, 2 or 3 from the class note, and a null refType names no kind of
     * target.
     */
    public Integer getRefType() {
        return refType;
    }

    public void setRefType(Integer refType) {
        this.refType = refType;
    }

    /**
     * Read refCode together with refType: the same code string means a mall system under refType
     * 1, a channel under 2 and a sub-channel under 3.
     */
    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    /**
     * For a sub-channel link refUnionCode repeats refCode; for example, refType 3 with refCode S
     * also has refUnionCode S.
     */
    public String getRefUnionCode() {
        return refUnionCode;
    }

    public void setRefUnionCode(String refUnionCode) {
        this.refUnionCode = refUnionCode;
    }
}
