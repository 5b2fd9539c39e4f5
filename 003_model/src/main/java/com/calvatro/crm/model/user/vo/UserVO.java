/*
 * Carries one member's data as a serializable, Swagger-documented value object that extends
 * BaseVO. It holds identity and contact fields, member type and level ids with their display
 * names, a level end date, growth value, a card id, and system and channel codes. Each field is
 * reached only through a plain getter and setter that assign or return it with no checks, so any
 * field may be null. Five fields carry the database layer's @Transient annotation: the type code,
 * the type and level names, the level end date and the growth value.
 */
package com.calvatro.crm.model.user.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 会员信息表 VO
 * </p>
 */
@ApiModel(value="会员信息表VO")
public class UserVO extends BaseVO implements Serializable {

    /**
     * Fixed at 1. Changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户id")
	private Long userId;

    @ApiModelProperty(value = "手机号")
	private String mobile;

	@ApiModelProperty(value = "用户类型")
	private Long memberTypeId;

	@ApiModelProperty(value = "用户类型")
	@Transient
	private Integer memberType;

    @ApiModelProperty(value = "用户等级")
	private Long memberLevelId;

	/**
	 * Display name paired with memberTypeId. Nothing in this class keeps the name and the id in
	 * step, and the same holds for memberLevelName and memberLevelId.
	 */
	@ApiModelProperty(value = "用户类型名称")
	@Transient
	private String memberTypeName;

	@ApiModelProperty(value = "用户等级名称")
	@Transient
	private String memberLevelName;

	/** 等级有效结束日期 */
	@Transient
	@ApiModelProperty(value = "等级有效结束日期")
	private Date memberLevelEndTime;

	@ApiModelProperty(value = "微信卡券id")
	private String cardId;

	@ApiModelProperty(value = "成长值")
	@Transient
	private Long growthValue;

	@ApiModelProperty(value = "用户名")
	private String username;

	@ApiModelProperty("用户昵称")
	private String nickname;

	@ApiModelProperty("头像url")
	private String headPicUrl;

	@ApiModelProperty(value = "真实姓名")
	private String identityCardName;

	@ApiModelProperty( value = "业务系统code")
	private String sysCode;

	private String sysChannelCode;

	@ApiModelProperty( value = "渠道编码")
	private String channelCode;

	/**
	 * List form of channelCode under the same label. The two fields are independent, so setting
	 * one leaves the other unchanged.
	 */
	@ApiModelProperty(value = "渠道编码")
	private List<String> channelCodes;

	public String getIdentityCardName() {
		return identityCardName;
	}

	public void setIdentityCardName(String identityCardName) {
		this.identityCardName = identityCardName;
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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMemberTypeId(Long memberTypeId) {
		this.memberTypeId = memberTypeId;
	}

	public Long getMemberTypeId() {
		return memberTypeId;
	}

	public void setMemberLevelId(Long memberLevelId) {
		this.memberLevelId = memberLevelId;
	}

	public Long getMemberLevelId() {
		return memberLevelId;
	}

	public String getMemberTypeName() {
		return memberTypeName;
	}

	public void setMemberTypeName(String memberTypeName) {
		this.memberTypeName = memberTypeName;
	}

	public String getMemberLevelName() {
		return memberLevelName;
	}

	public void setMemberLevelName(String memberLevelName) {
		this.memberLevelName = memberLevelName;
	}

	public Integer getMemberType() {
		return memberType;
	}

	public void setMemberType(Integer memberType) {
		this.memberType = memberType;
	}

	public Long getGrowthValue() {
		return growthValue;
	}

	public void setGrowthValue(Long growthValue) {
		this.growthValue = growthValue;
	}

	public Date getMemberLevelEndTime() {
		return memberLevelEndTime;
	}

	public void setMemberLevelEndTime(Date memberLevelEndTime) {
		this.memberLevelEndTime = memberLevelEndTime;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public String getSysChannelCode() {
		return sysChannelCode;
	}

	public void setSysChannelCode(String sysChannelCode) {
		this.sysChannelCode = sysChannelCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public List<String> getChannelCodes() {
		return channelCodes;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through getChannelCodes.
	 */
	public void setChannelCodes(List<String> channelCodes) {
		this.channelCodes = channelCodes;
	}
}
