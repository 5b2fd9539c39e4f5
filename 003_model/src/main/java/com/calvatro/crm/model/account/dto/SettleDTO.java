/*
 * Holds the inputs and results of one settlement run for one user's account of one account type.
 * The constructor fixes the settlement date and derives the matching date one year earlier. The
 * sums, the remaining balances, the amount to settle and the result record start as null. They are
 * filled in afterwards through the setters.
 */
package com.calvatro.crm.model.account.dto;

import com.calvatro.crm.model.account.enums.AccountTypeEnum;
import com.calvatro.crm.model.account.po.UserAccountSettlePO;
import com.calvatro.util.date.DateUtils;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class SettleDTO {

    @ApiModelProperty("清算日期")
    private Date settleDate;

    @ApiModelProperty("去年的清算日期")
    private Date lastYearSettleDate;

    @ApiModelProperty("清算用户的id")
    private Long userId;

    @ApiModelProperty("清算账户类型")
    private AccountTypeEnum accountTypeEnum;

    @ApiModelProperty("清算结果记录")
    private UserAccountSettlePO settleDetail;

    @ApiModelProperty("本次清算到上次清算期间获取的总和")
    private BigDecimal addSum;

    @ApiModelProperty("本次清算到上次清算期间消耗的总和")
    private BigDecimal subSum;

    @ApiModelProperty("本次清算剩余额度")
    private BigDecimal currentSettle;

    @ApiModelProperty("上次清算剩余额度")
    private BigDecimal lastSettle;

    @ApiModelProperty("本次需要清算的额度")
    private BigDecimal subStract;

    /**
     * The settlement date is stored through DateUtils.getDayBegin, but the calendar starts from
     * the untouched argument. It then subtracts one year and zeroes the time of day. For example,
     * 2024-03-15 14:30 gives 2023-03-15 00:00:00.000. Calendar.getInstance is lenient and uses the
     * default time zone. So 2024-02-29 gives 2023-03-01 00:00, because the 29th of February does
     * not exist that year.
     */
    public SettleDTO(Date settleDate, Long userId, AccountTypeEnum accountTypeEnum) {
        this.settleDate = DateUtils.getDayBegin(settleDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(settleDate);
        //将对应日期调整为前一年同一天的0:00
        calendar.set(calendar.get(Calendar.YEAR) -1,calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
        // The six-argument set leaves the milliseconds of the argument untouched, so they are
        // cleared separately. This makes the result fall exactly on midnight.
        calendar.set(Calendar.MILLISECOND, 0);
        this.lastYearSettleDate = calendar.getTime();
        this.userId = userId;
        this.accountTypeEnum = accountTypeEnum;
    }

    public Date getSettleDate() {
        return settleDate;
    }

    /**
     * The value is stored as given. Unlike the constructor, this neither moves it to the start of
     * the day nor updates lastYearSettleDate.
     */
    public void setSettleDate(Date settleDate) {
        this.settleDate = settleDate;
    }

    public Date getLastYearSettleDate() {
        return lastYearSettleDate;
    }

    /**
     * Overwrites the value derived in the constructor without checking it against settleDate.
     */
    public void setLastYearSettleDate(Date lastYearSettleDate) {
        this.lastYearSettleDate = lastYearSettleDate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public AccountTypeEnum getAccountTypeEnum() {
        return accountTypeEnum;
    }

    public void setAccountTypeEnum(AccountTypeEnum accountTypeEnum) {
        this.accountTypeEnum = accountTypeEnum;
    }

    public void setSettleDetail(UserAccountSettlePO settleDetail) {
        this.settleDetail = settleDetail;
    }

    public UserAccountSettlePO getSettleDetail() {
        return settleDetail;
    }

    public void setAddSum(BigDecimal addSum) {
        this.addSum = addSum;
    }

    public BigDecimal getAddSum() {
        return addSum;
    }

    public void setSubSum(BigDecimal subSum) {
        this.subSum = subSum;
    }

    public BigDecimal getSubSum() {
        return subSum;
    }

    public void setCurrentSettle(BigDecimal currentSettle) {
        this.currentSettle = currentSettle;
    }

    public BigDecimal getCurrentSettle() {
        return currentSettle;
    }

    public void setLastSettle(BigDecimal lastSettle) {
        this.lastSettle = lastSettle;
    }

    public BigDecimal getLastSettle() {
        return lastSettle;
    }

    public void setSubStract(BigDecimal subStract) {
        this.subStract = subStract;
    }

    public BigDecimal getSubStract() {
        return subStract;
    }
}
