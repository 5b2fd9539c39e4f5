/*
 * Gives one row of a user listing in flat form, folding the user's identity, a WeChat card id, the
 * member type and level and the growth value into plain fields. Unlike UserDetail, it holds no
 * nested type, level or account objects: type and level appear as ids and names, and the growth
 * account is reduced to a single Long. Callers fill it through setters; none of the fields is
 * derived or checked here.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import ody.soa.util.IBaseModel;

/**
 * A user of a page of UserRemoteService.listUser.
 */
@ApiModel("用户信息")
public class UserListUserResponse implements IBaseModel<UserListUserResponse> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("手机号")
    private String mobile;

    @ApiModelProperty("用户名")
    private String username;

    @ApiModelProperty("用户昵称")
    private String nickname;

    @ApiModelProperty("头像url")
    private String headPicUrl;

    @ApiModelProperty("真实姓名")
    private String identityCardName;

    /**
     * Only cardId is kept here; the card design id that UserDetail carries as wechatCardId has no
     * field in this row.
     */
    @ApiModelProperty("微信卡券id")
    private String cardId;

    @ApiModelProperty("会员类型id")
    private Long memberTypeId;

    /**
     * A numeric code separate from memberTypeId; the row keeps both and does not check that they
     * agree.
     */
    @ApiModelProperty("会员类型")
    private Integer memberType;

    @ApiModelProperty("会员类型名称")
    private String memberTypeName;

    @ApiModelProperty("会员等级id")
    private Long memberLevelId;

    @ApiModelProperty("会员等级名称")
    private String memberLevelName;

    /**
     * A Date with time of day, returned as the stored mutable instance.
     */
    @ApiModelProperty("等级有效结束日期")
    private Date memberLevelEndTime;

    /**
     * A whole number in a Long, while RuleMatchPointRuleResponse reports points or growth as
     * BigDecimal, so copying a matched amount in here needs an explicit conversion and any
     * fractional part cannot be kept.
     */
    @ApiModelProperty("成长值")
    private Long growthValue;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getIdentityCardName() {
        return identityCardName;
    }

    public void setIdentityCardName(String identityCardName) {
        this.identityCardName = identityCardName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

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

    public Date getMemberLevelEndTime() {
        return memberLevelEndTime;
    }

    public void setMemberLevelEndTime(Date memberLevelEndTime) {
        this.memberLevelEndTime = memberLevelEndTime;
    }

    public Long getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(Long growthValue) {
        this.growthValue = growthValue;
    }
}
