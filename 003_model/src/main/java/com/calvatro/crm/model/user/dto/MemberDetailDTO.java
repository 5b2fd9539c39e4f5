/*
 * Holds one member's profile, restriction flags, channel, type, level and label fields as a flat
 * serializable bean, plus a list of MemberLabelInfo entries for label changes. Because it extends
 * Pagination, the same instance can be passed wherever a Pagination is expected, so one object can
 * carry both paging input and member data. Every member is a plain field with a getter and setter
 * and no checks, so nulls pass through unchanged.
 */
package com.calvatro.crm.model.user.dto;

import com.calvatro.page.Pagination;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@ApiModel("会员信息")
public class MemberDetailDTO extends  Pagination implements Serializable {
    /**
     * This fixed serial version must stay the same, or instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -129658369938077984L;

    /**
     * Typed Long here, while MemberLabelInfo holds userId as a String, so moving ids between the
     * two needs an explicit conversion.
     */
    private Long userId;

    private String nickname;

    private String headPicUrl;

    private String mobile;
    /**
     * 活动限制
     */
    private Integer limitActivity;
    /**
     * limitCoupon and limitSubmitOrder are boxed Integers like limitActivity, so an unset flag
     * reads as null rather than 0, and unboxing it into an int throws NullPointerException.
     */
    private Integer limitCoupon;
    private Integer limitSubmitOrder;
    /**
     * This free text is stored on its own; the class does not tie it to whether any of the three
     * limit flags is set.
     */
    private String limitReason;

    private String channelCode;

    private String sysChannelCode;

    private Long memberTypeId;

    private String memberTypeName;

    private String memberTypeCode;

    /**
     * memberType is an Integer type value kept beside memberTypeId, memberTypeName and
     * memberTypeCode, and the class does nothing to keep these four consistent.
     */
    private Integer memberType;

    private Long memberLevelId;

    private String memberLevelName;

    /**
     * A Boolean wrapper with a getIsNewMember/setIsNewMember pair, so the JavaBeans property name
     * is isNewMember. It can be true, false or null.
     */
    private Boolean isNewMember;

    /**
     * isAvailable is an Integer, not a Boolean like isNewMember, so its allowed numbers are set
     * outside this class.
     */
    private Integer isAvailable;

    /**
     * The labeType spelling is used in both the field and its accessors, the same as in
     * MemberLabelInfo.
     */
    private Integer labeType;

    private Long memberLabelId;

    private Integer labelState;

    /**
     * isRenewal is a String rather than a flag type, and this class does not fix which text values
     * it may hold.
     */
    private String isRenewal;

    private String labelName;

    /**
     * Spelled lableDesc, with getLableDesc/setLableDesc, whereas MemberLabelInfo uses labelDesc,
     * so the two classes do not share this property name.
     */
    private String lableDesc;

    /**
     * The getter returns the same Date object the field holds, so changing the returned Date
     * changes this bean's deadline as well.
     */
    private Date effectDeadline;

    /**
     * 变更的标签信息
     */
    List<MemberLabelInfo> memberLabels;


    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getLimitActivity() {
        return limitActivity;
    }

    public void setLimitActivity(Integer limitActivity) {
        this.limitActivity = limitActivity;
    }

    public Integer getLimitCoupon() {
        return limitCoupon;
    }

    public void setLimitCoupon(Integer limitCoupon) {
        this.limitCoupon = limitCoupon;
    }

    public Integer getLimitSubmitOrder() {
        return limitSubmitOrder;
    }

    public void setLimitSubmitOrder(Integer limitSubmitOrder) {
        this.limitSubmitOrder = limitSubmitOrder;
    }

    public String getLimitReason() {
        return limitReason;
    }

    public void setLimitReason(String limitReason) {
        this.limitReason = limitReason;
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

    public Boolean getIsNewMember() {
        return isNewMember;
    }

    public void setIsNewMember(Boolean isNewMember) {
        this.isNewMember = isNewMember;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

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

    public Integer getLabelState() {
        return labelState;
    }

    public void setLabelState(Integer labelState) {
        this.labelState = labelState;
    }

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

    public String getLableDesc() {
        return lableDesc;
    }

    public void setLableDesc(String lableDesc) {
        this.lableDesc = lableDesc;
    }

    /**
     * The field has no access modifier, so classes in this package can read it directly. The
     * getter returns the held list itself, and returns null if it was never set.
     */
    public List<MemberLabelInfo> getMemberLabels() {
        return memberLabels;
    }

    public void setMemberLabels(List<MemberLabelInfo> memberLabels) {
        this.memberLabels = memberLabels;
    }
}
