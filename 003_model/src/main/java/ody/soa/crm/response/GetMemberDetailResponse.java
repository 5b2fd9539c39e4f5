/*
 * Flat answer bean for one user's membership in a channel. It holds profile fields, three
 * restriction flags with one shared reason, the member type and level, availability, the state and
 * deadline of a single member label, and a list of label entries. The single-label fields and the
 * memberLabels list are set independently, and nothing here keeps them consistent. It extends no
 * shared base class, so every field is declared here and set only through its setter.
 */
package ody.soa.crm.response;

import com.calvatro.crm.model.user.dto.MemberLabelInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import ody.soa.util.IBaseModel;

/**
 * Member detail of a user in a channel: identity, member type and level, limits and labels.
 */
@ApiModel("会员信息")
public class GetMemberDetailResponse implements IBaseModel<GetMemberDetailResponse> {

    /**
     * Pinned serialization id; changing it stops objects written with the old value from being
     * read.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("用户昵称")
    private String nickname;

    /**
     * Avatar image URL as a plain string.
     */
    @ApiModelProperty("头像url")
    private String headPicUrl;

    @ApiModelProperty("手机号")
    private String mobile;

    /**
     * Activity restriction; one of three separate limit flags that share limitReason below.
     */
    @ApiModelProperty("活动限制")
    private Integer limitActivity;

    @ApiModelProperty("领券限制")
    private Integer limitCoupon;

    /**
     * Order-submission restriction; limitReason gives one reason string for all three flags, not
     * one reason per flag.
     */
    @ApiModelProperty("下单限制")
    private Integer limitSubmitOrder;

    @ApiModelProperty("限制原因")
    private String limitReason;

    /**
     * Channel code; it is a separate field from sysChannelCode below, and the bean does not relate
     * the two.
     */
    @ApiModelProperty("渠道编码")
    private String channelCode;

    @ApiModelProperty("系统渠道编码")
    private String sysChannelCode;

    /**
     * The member type appears in four forms: this id, a name, a code string and the Integer
     * memberType, each set independently.
     */
    @ApiModelProperty("会员类型id")
    private Long memberTypeId;

    @ApiModelProperty("会员类型名称")
    private String memberTypeName;

    @ApiModelProperty("会员类型编码")
    private String memberTypeCode;

    @ApiModelProperty("会员类型")
    private Integer memberType;

    @ApiModelProperty("会员等级id")
    private Long memberLevelId;

    @ApiModelProperty("会员等级名称")
    private String memberLevelName;

    /**
     * A Boolean, unlike the Integer isAvailable below; the accessors getIsNewMember and
     * setIsNewMember give the JavaBeans property name isNewMember.
     */
    @ApiModelProperty("是否新客")
    private Boolean isNewMember;

    /**
     * Availability held as an Integer rather than a Boolean, so its values are codes, not true or
     * false.
     */
    @ApiModelProperty("是否可用")
    private Integer isAvailable;

    /**
     * Type of the single label described by this field and the ones that follow;
     * MemberUserDetail's field of the same name documents 1 as the internal-purchase member label.
     */
    @ApiModelProperty("标签类型")
    private Integer labeType;

    @ApiModelProperty("会员标签id")
    private Long memberLabelId;

    /**
     * Label state; MemberUserDetail documents 1 as enabled and 0 as suspended for its field of the
     * same name.
     */
    @ApiModelProperty("标签状态")
    private Integer labelState;

    /**
     * Renewal flag kept as a String, unlike the other yes/no fields here.
     */
    @ApiModelProperty("是否续签")
    private String isRenewal;

    @ApiModelProperty("标签名称")
    private String labelName;

    @ApiModelProperty("标签描述")
    private String lableDesc;

    /**
     * Deadline of that single label; a mutable java.util.Date that is stored and returned by
     * reference.
     */
    @ApiModelProperty("标签有效截止时间")
    private Date effectDeadline;

    /**
     * List of MemberLabelInfo entries, which its description calls the changed labels; the list is
     * stored and returned as the same reference.
     */
    @ApiModelProperty("变更的标签信息")
    private List<MemberLabelInfo> memberLabels;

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

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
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

    public String getLableDesc() {
        return lableDesc;
    }

    public void setLableDesc(String lableDesc) {
        this.lableDesc = lableDesc;
    }

    public Date getEffectDeadline() {
        return effectDeadline;
    }

    public void setEffectDeadline(Date effectDeadline) {
        this.effectDeadline = effectDeadline;
    }

    public List<MemberLabelInfo> getMemberLabels() {
        return memberLabels;
    }

    public void setMemberLabels(List<MemberLabelInfo> memberLabels) {
        this.memberLabels = memberLabels;
    }
}
