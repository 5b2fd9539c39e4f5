/*
 * Serves both as a user identity row and as a query condition. The four fields without @Transient
 * match UUserIdentityPO fields; the @Transient ones hold joined values or narrow the point
 * queries. The PO's location and subscription fields have no counterpart here. All accessors store
 * and return values unchanged, so an unset field stays null.
 */
package com.calvatro.crm.model.user.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 用户身份表 VO
 * </p>
 * Besides the identity row it carries what the user queries join in (birthday, mobile, point
 * balance, system code) and the conditions of the keyset-paged point queries (maxId and the notice
 * window); none of those are columns.
 */
@ApiModel(value = "用户身份表VO")
public class UUserIdentityVO extends BaseVO {

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "用户类型")
    private Long memberTypeId;

    @ApiModelProperty(value = "用户等级")
    private Long memberLevelId;

    @ApiModelProperty(value = "订单积分最近更新时间")
    private Date orderPointUpdateTime;

    /**
     * The month is 1 to 12 per its annotation, unlike the 0-based months of java.util.Calendar.
     */
    @ApiModelProperty(value = "生日月（1-12）")
    @Transient
    private Integer birthdayMonth;

    /**
     * Day of month that pairs with birthdayMonth; UUserVO names the same pair month and day.
     */
    @ApiModelProperty(value = "生日日")
    @Transient
    private Integer birthdayDate;

    @ApiModelProperty(value = "手机号")
    @Transient
    private String mobile;

    @ApiModelProperty(value = "业务系统编码")
    @Transient
    private String sysCode;

    /**
     * BigDecimal keeps point balances exact; compare values with compareTo, since equals also
     * checks scale, so 1.0 and 1.00 differ.
     */
    @ApiModelProperty(value = "积分余额")
    @Transient
    private BigDecimal balanceAmount;

    /**
     * Example of the keyset step: when a page ends with id 500, setting maxId to 500 makes the
     * next page hold only ids above 500, with no offset needed.
     */
    @ApiModelProperty(value = "分页起点：只查 id 大于它的记录")
    @Transient
    private Long maxId;

    /**
     * Start and end are separate Dates that together bound the point expiry reminder window;
     * nothing here checks that start comes before end.
     */
    @ApiModelProperty(value = "积分到期提醒开始时间")
    @Transient
    private Date orderPointNoticeTimeStart;

    @ApiModelProperty(value = "积分到期提醒结束时间")
    @Transient
    private Date orderPointNoticeTimeEnd;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Long memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public Long getMemberLevelId() {
        return memberLevelId;
    }

    public void setMemberLevelId(Long memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public Date getOrderPointUpdateTime() {
        return orderPointUpdateTime;
    }

    public void setOrderPointUpdateTime(Date orderPointUpdateTime) {
        this.orderPointUpdateTime = orderPointUpdateTime;
    }

    public Integer getBirthdayMonth() {
        return birthdayMonth;
    }

    public void setBirthdayMonth(Integer birthdayMonth) {
        this.birthdayMonth = birthdayMonth;
    }

    public Integer getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(Integer birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public Long getMaxId() {
        return maxId;
    }

    public void setMaxId(Long maxId) {
        this.maxId = maxId;
    }

    public Date getOrderPointNoticeTimeStart() {
        return orderPointNoticeTimeStart;
    }

    public void setOrderPointNoticeTimeStart(Date orderPointNoticeTimeStart) {
        this.orderPointNoticeTimeStart = orderPointNoticeTimeStart;
    }

    public Date getOrderPointNoticeTimeEnd() {
        return orderPointNoticeTimeEnd;
    }

    public void setOrderPointNoticeTimeEnd(Date orderPointNoticeTimeEnd) {
        this.orderPointNoticeTimeEnd = orderPointNoticeTimeEnd;
    }
}
