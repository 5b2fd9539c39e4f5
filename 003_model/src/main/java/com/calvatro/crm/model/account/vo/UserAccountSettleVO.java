/*
 * Returns a settle record: for one account, the balance left after settlement on a given year,
 * month and day. It has the same nine fields, with the same names and types, as
 * UserAccountSettlePO, so copying properties by name moves every value one to one. A field added
 * to one class but not the other stays unset after such a copy.
 */
package com.calvatro.crm.model.account.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * 用户账号结算: the balance left on one account at one settle date (year, month, day).
 */
@ApiModel("用户账号结算VO")
public class UserAccountSettleVO extends BaseVO {

    @ApiModelProperty("账户主体id（用户id）")
    private Long entityId;

    @ApiModelProperty("账户主体类型")
    private Integer entityType;

    @ApiModelProperty("账户类型")
    private Integer type;

    @ApiModelProperty("账户子类型")
    private Integer subType;

    /**
     * Compare with equals or against the literal -1L. Two Long objects compared with == test
     * identity, and only small values are cached.
     */
    @ApiModelProperty("关联id，个人账户为-1")
    private Long relId;

    @ApiModelProperty("清算年")
    private Integer year;

    /**
     * The range is not checked here. The annotation gives 1 to 12, but a month of 0 or 13 would
     * pass through unchanged.
     */
    @ApiModelProperty("清算月（1-12）")
    private Integer month;

    @ApiModelProperty("清算日")
    private Integer day;

    @ApiModelProperty("清算后遗留额度")
    private BigDecimal balanceAmount;

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public Long getRelId() {
        return relId;
    }

    public void setRelId(Long relId) {
        this.relId = relId;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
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

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }
}
