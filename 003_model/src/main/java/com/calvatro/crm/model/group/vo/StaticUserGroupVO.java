/*
 * API view of one member inside a static user group: the group and member ids, mobile, nickname
 * and an availability flag, plus five display fields. The display fields carry the project's
 * Transient annotation, which sets them apart from the first five. All five are plain strings,
 * including the guide id and the registration time, so no parsing or date formatting happens here.
 * Instances come either empty or from the three-argument constructor.
 */
package com.calvatro.crm.model.group.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("静态分组会员表VO")
public class StaticUserGroupVO extends BaseVO {
    @ApiModelProperty("会员分组Id")
    private Long userGroupId;
    @ApiModelProperty("会员Id")
    private Long userId;
    @ApiModelProperty("会员手机号")
    private String mobile;
    @ApiModelProperty("会员昵称")
    private String nickname;
    /**
     * Integer flag whose annotation gives only 0 and 1 as meaningful values, but the setter
     * accepts any value, including null.
     */
    @ApiModelProperty("是否可用,0-不可用,1-可用")
    private Integer isAvailable;

    /**
     * Every field from here down is marked Transient and can be filled only through its setter,
     * never through a constructor.
     */
    @Transient
    @ApiModelProperty("会员类型name")
    private String typeName;

    @Transient
    @ApiModelProperty("会员等级name")
    private String levelName;

    @Transient
    @ApiModelProperty("所属导购员id")
    private String guideIdentityId;

    @Transient
    @ApiModelProperty("所属导购员真实姓名")
    private String guideIdentityCardName;

    /**
     * Kept as a String rather than a date type, so callers must supply it already formatted.
     */
    @Transient
    @ApiModelProperty("注册时间")
    private String registrationDateTime;

    public StaticUserGroupVO() {
    }

    /**
     * Fills only the member id, mobile and nickname; userGroupId, isAvailable and all Transient
     * fields stay null until they are set.
     */
    public StaticUserGroupVO(Long userId, String mobile, String nickname) {
        this.userId = userId;
        this.mobile = mobile;
        this.nickname = nickname;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getUserGroupId() {
        return userGroupId;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getGuideIdentityId() {
        return guideIdentityId;
    }

    public void setGuideIdentityId(String guideIdentityId) {
        this.guideIdentityId = guideIdentityId;
    }

    public String getGuideIdentityCardName() {
        return guideIdentityCardName;
    }

    public void setGuideIdentityCardName(String guideIdentityCardName) {
        this.guideIdentityCardName = guideIdentityCardName;
    }

    public String getRegistrationDateTime() {
        return registrationDateTime;
    }

    public void setRegistrationDateTime(String registrationDateTime) {
        this.registrationDateTime = registrationDateTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
