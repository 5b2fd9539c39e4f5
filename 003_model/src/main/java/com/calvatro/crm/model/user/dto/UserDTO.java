/*
 * Holds user data in two roles: query filters such as company, id lists, member types and levels,
 * channel codes and mobile, and result details such as account, level and member-type objects plus
 * profile fields. It extends Pagination, so it carries that class's members alongside its own, and
 * it is Serializable. All accessors but one read or write their field directly. The exception is
 * getMemberLevelEndTimeStr, which builds its text from memberLevelEndTime on each call instead of
 * returning the stored string.
 */
package com.calvatro.crm.model.user.dto;

import com.calvatro.crm.model.account.vo.UserAccountVO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.page.Pagination;
import com.calvatro.util.date.DateFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@ApiModel(value = "用户信息")
public class UserDTO extends Pagination implements Serializable {

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "公司id")
    private Long companyId;

    /**
     * Holds Integer codes, unlike memberTypeIds below, which holds Long ids. The two lists are
     * independent, and neither is copied when set.
     */
    @ApiModelProperty(value = "用户类型枚举列表")
    private List<Integer> memberTypeList;

    @ApiModelProperty(value = "用户等级id列表")
    private List<Long> memberLevelIdList;

    /**
     * pointAccountInfo and growthAccountInfo share the UserAccountVO type. Which account a value
     * stands for is known only from the field it is stored in.
     */
    @ApiModelProperty(value = "积分账户详情")
    private UserAccountVO pointAccountInfo;

    @ApiModelProperty(value = "成长值账户详情")
    private UserAccountVO growthAccountInfo;

    /**
     * Typed as a membership-level VO. Member-type details are held separately in memberTypeInfo.
     */
    @ApiModelProperty(value = "会员类型详情")
    private UcMembershipLevelVO memberLevelInfo;

    /**
     * A Boolean, so null is distinct from false. The annotation marks it as the switch for
     * skipping the list's total-count query, but this class does not act on it itself.
     */
    @ApiModelProperty(value = "是否忽略列表的总数查询")
    private Boolean noCount;

    @ApiModelProperty("用户id列表")
    private List<Long> userIdList;

    /**
     * wechatCardId names the card as defined under the official account. The cardId field below
     * names the card a user has already received.
     */
    @ApiModelProperty("公众号下微信会员卡的id，指卡面，而不是已经发给用户的卡")
    private String wechatCardId;

    @ApiModelProperty("手机号")
    private String mobile;

    @ApiModelProperty("公众号下用户已经领取的微信会员卡id，指用户自己的卡id")
    private String cardId;

    @ApiModelProperty("用户类型")
    private MemberTypeVO memberTypeInfo;

    @ApiModelProperty("等级有效结束日期")
    private Date memberLevelEndTime;

    /**
     * Its getter never returns this field. getMemberLevelEndTimeStr ignores it and formats
     * memberLevelEndTime instead.
     */
    @ApiModelProperty("等级有效结束日期字符串")
    private String memberLevelEndTimeStr;

    /**
     * A plain id with no annotation, kept apart from userId. The two are separate fields, and
     * neither is derived from the other.
     */
    private Long id;

    @ApiModelProperty("渠道编码")
    private String channelCode;

    @ApiModelProperty("会员类型")
    private Integer memberType;

    /**
     * A String here, while UUserIdentityDTO keeps identityTypeCode as an Integer. Moving values
     * between the two classes needs an explicit conversion.
     */
    @ApiModelProperty("身份类型编码")
    private String identityTypeCode;

    @ApiModelProperty("用户名")
    private String username;

    @ApiModelProperty("用户昵称")
    private String nickname;

    @ApiModelProperty("头像url")
    private String headPicUrl;

    @ApiModelProperty("真实姓名")
    private String identityCardName;

    @ApiModelProperty("会员类型id列表")
    private List<Long>  memberTypeIds;

    /**
     * The list form of channelCode, with no Swagger annotation. The two fields hold their values
     * independently.
     */
    private List<String> channelCodes;

    @ApiModelProperty("业务系统code")
    private String sysCode;

    public String getIdentityCardName() {
        return identityCardName;
    }

    public void setIdentityCardName(String identityCardName) {
        this.identityCardName = identityCardName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public MemberTypeVO getMemberTypeInfo() {
        return memberTypeInfo;
    }

    public void setMemberTypeInfo(MemberTypeVO memberTypeInfo) {
        this.memberTypeInfo = memberTypeInfo;
    }

    public String getWechatCardId() {
        return wechatCardId;
    }

    public void setWechatCardId(String wechatCardId) {
        this.wechatCardId = wechatCardId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * These object setters store the given reference as is, and no field here is filled in from
     * another.
     */
    public void setPointAccountInfo(UserAccountVO _pointAccountInfo){
        this.pointAccountInfo = _pointAccountInfo;
    }
    public UserAccountVO getPointAccountInfo(){
        return this.pointAccountInfo;
    }

    public void setGrowthAccountInfo(UserAccountVO _growthAccountInfo){
        this.growthAccountInfo = _growthAccountInfo;
    }
    public UserAccountVO getGrowthAccountInfo(){
        return this.growthAccountInfo;
    }

    public void setMemberLevelInfo(UcMembershipLevelVO _memberLevelInfo){
        this.memberLevelInfo = _memberLevelInfo;
    }
    public UcMembershipLevelVO getMemberLevelInfo(){
        return this.memberLevelInfo;
    }

    public List<Integer> getMemberTypeList() {
        return memberTypeList;
    }

    public void setMemberTypeList(List<Integer> memberTypeList) {
        this.memberTypeList = memberTypeList;
    }

    public List<Long> getMemberLevelIdList() {
        return memberLevelIdList;
    }

    public void setMemberLevelIdList(List<Long> memberLevelIdList) {
        this.memberLevelIdList = memberLevelIdList;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Boolean getNoCount() {
        return noCount;
    }

    public void setNoCount(Boolean noCount) {
        this.noCount = noCount;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Date getMemberLevelEndTime() {
        return memberLevelEndTime;
    }

    public void setMemberLevelEndTime(Date memberLevelEndTime) {
        this.memberLevelEndTime = memberLevelEndTime;
    }

    /**
     * Computed on every call. A null memberLevelEndTime gives the empty string; otherwise the date
     * is formatted with DateFormat.DATE_DASH_TIME_COLON. The result therefore always follows
     * memberLevelEndTime.
     */
    public String getMemberLevelEndTimeStr() {
        if(memberLevelEndTime == null){
            return "";
        }
        return DateFormat.DATE_DASH_TIME_COLON.format(getMemberLevelEndTime());
    }

    /**
     * getMemberLevelEndTimeStr never reads the value stored here. To change the text it returns,
     * set memberLevelEndTime instead.
     */
    public void setMemberLevelEndTimeStr(String memberLevelEndTimeStr) {
        this.memberLevelEndTimeStr = memberLevelEndTimeStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setIdentityTypeCode(String identityTypeCode) {
        this.identityTypeCode = identityTypeCode;
    }

    public String getIdentityTypeCode() {
        return identityTypeCode;
    }

    /**
     * The id list is kept as passed, so later changes to the caller's list show through
     * getMemberTypeIds.
     */
    public void setMemberTypeIds(List<Long> memberTypeIds) {
        this.memberTypeIds = memberTypeIds;
    }

    public List<Long> getMemberTypeIds() {
        return memberTypeIds;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }
}
