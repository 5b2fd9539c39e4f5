/*
 * Holds a user as the user queries return it and also the filter those queries take. Only mobile
 * lacks @Transient and matches UUserPO; userId and nickname are joined values. UUserPO's sex has
 * no field here. Accessors store and return values as given.
 */
package com.calvatro.crm.model.user.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * <p>
 * 用户表 VO
 * </p>
 * Both a user row as the user queries return it and their condition: mobileList, userIdList and
 * processTypes filter, month and day select birthdays.
 */
@ApiModel(value = "用户表VO")
public class UUserVO extends BaseVO {

    /**
     * UUserPO's comment says its mobile column holds ciphertext, so a mobile compared against that
     * column must be encrypted the same way; the same holds for each entry of mobileList.
     */
    @ApiModelProperty(value = "手机号")
    private String mobile;

    @ApiModelProperty(value = "用户id")
    @Transient
    private Long userId;

    @ApiModelProperty(value = "用户昵称")
    @Transient
    private String nickname;

    /**
     * Month and day form the birthday pair that UUserIdentityVO names birthdayMonth and
     * birthdayDate.
     */
    @ApiModelProperty(value = "生日月")
    @Transient
    private Integer month;

    @ApiModelProperty(value = "生日日")
    @Transient
    private Integer day;

    /**
     * Each list setter keeps the caller's list itself, not a copy, so later changes the caller
     * makes to that list show up in this object.
     */
    @ApiModelProperty(value = "手机号列表")
    @Transient
    private List<String> mobileList;

    @ApiModelProperty(value = "用户id列表")
    @Transient
    private List<Long> userIdList;

    @ApiModelProperty(value = "工单处理类型列表")
    @Transient
    private List<Integer> processTypes;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public List<String> getMobileList() {
        return mobileList;
    }

    public void setMobileList(List<String> mobileList) {
        this.mobileList = mobileList;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }

    public List<Integer> getProcessTypes() {
        return processTypes;
    }

    public void setProcessTypes(List<Integer> processTypes) {
        this.processTypes = processTypes;
    }
}
