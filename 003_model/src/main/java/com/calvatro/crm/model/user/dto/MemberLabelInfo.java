/*
 * Describes one user's label assignment, together with that user's channel, member type and level,
 * as a flat serializable bean. MemberDetailDTO uses it as the element type of its memberLabels
 * list. Its fields mirror that class's member and label fields, except that userId is a String and
 * the description is named labelDesc. The accessors only store and return values, with no
 * validation.
 */
package com.calvatro.crm.model.user.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 变更用户标签配置
 */
public class MemberLabelInfo implements Serializable {
    /**
     * Keep this serial version fixed; changing it breaks deserialization of instances serialized
     * earlier.
     */
    private static final long serialVersionUID = -5598101287408452591L;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 渠道编码
     */
    private String channelCode;
    /**
     * 系统来源
     */
    private String sysChannelCode;
    /**
     * 用户类型id
     */
    private Long memberTypeId;
    /**
     * 用户类型 1：普通用户
     */
    private Integer memberType;
    /**
     * 用户类型名称
     */
    private String memberTypeName;
    /**
     * 用户类型编码
     */
    private String memberTypeCode;
    /**
     * 用户等级
     */
    private Long memberLevelId;
    /**
     * 用户等级名称
     */
    private String memberLevelName;
    /**
     * 是否新客
     */
    private Boolean isNewMember;
    /**
     * 是否可用
     */
    private Integer isAvailable;
    /**
     * 标签类型
     */
    private Integer labeType;
    /**
     * 标签id
     */
    private Long memberLabelId;
    /**
     * 是否开启
     */
    private Integer labelState;
    /**
     * 是否是续签到期
     */

    private String isRenewal;
    /**
     * 标签名称
     */
    private String labelName;
    /**
     * 标签描述
     */
    private String labelDesc;

    /**
     * 用户标签生效截止日期
     */
    private Date effectDeadline;


    /**
     * Returns the id as a String, unlike MemberDetailDTO's Long userId. Copying it across needs
     * Long.valueOf, which throws NumberFormatException on non-numeric text.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getMemberTypeCode() {
        return memberTypeCode;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
    }

    public Long getMemberLevelId() {
        return memberLevelId;
    }

    public void setMemberLevelId(Long memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public void setMemberLevelName(String memberLevelName) {
        this.memberLevelName = memberLevelName;
    }

    /**
     * isNewMember is a Boolean wrapper and is null when unset, so unboxing it into a boolean then
     * throws NullPointerException.
     */
    public Boolean getIsNewMember() {
        return isNewMember;
    }

    public void setIsNewMember(Boolean isNewMember) {
        this.isNewMember = isNewMember;
    }

    /**
     * Availability is carried as an Integer rather than a Boolean, and this class does not define
     * which numbers are valid.
     */
    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * The accessor names keep the field's labeType spelling, so the JavaBeans property is
     * labeType.
     */
    public Integer getLabeType() {
        return labeType;
    }

    public void setLabeType(Integer labeType) {
        this.labeType = labeType;
    }

    public Long getMemberLabelId() {
        return memberLabelId;
    }

    public void setMemberLabelId(Long memberLabelId) {
        this.memberLabelId = memberLabelId;
    }

    /**
     * labelState is a boxed Integer, so an unset state is null, which is distinct from any numeric
     * on or off value.
     */
    public Integer getLabelState() {
        return labelState;
    }

    public void setLabelState(Integer labelState) {
        this.labelState = labelState;
    }

    /**
     * isRenewal is free text, so callers must agree on its values, since none are checked here.
     */
    public String getIsRenewal() {
        return isRenewal;
    }

    public void setIsRenewal(String isRenewal) {
        this.isRenewal = isRenewal;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Returns the stored Date object itself, so mutating the result also changes this bean's
     * deadline.
     */
    public Date getEffectDeadline() {
        return effectDeadline;
    }

    public void setEffectDeadline(Date effectDeadline) {
        this.effectDeadline = effectDeadline;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    /**
     * Named labelDesc here but lableDesc in MemberDetailDTO, so code moving descriptions between
     * the two must map the names by hand.
     */
    public String getLabelDesc() {
        return labelDesc;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }
}
