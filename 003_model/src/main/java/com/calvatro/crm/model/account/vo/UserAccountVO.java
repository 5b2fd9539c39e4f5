/*
 * Carries one user account: whose it is, its kind, the system and channel it belongs to, its
 * current balance and its accumulated total. As a query it can select one user by entityId or
 * several by entityIds, narrowed by the kind fields and codes.
 */
package com.calvatro.crm.model.account.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * A user account as the user service returns it, also used as the query for it; type, subType
 * and entityType together name the account kind.
 */
@ApiModel("用户账户VO")
public class UserAccountVO extends BaseVO {

    @ApiModelProperty("账户主体id（用户id）")
    private Long entityId;

    /**
     * Lets one query cover many users at once, while entityId serves the single-user case. Both
     * can be set together, and no rule here says which one wins.
     */
    @ApiModelProperty("账户主体id列表")
    private List<Long> entityIds;

    @ApiModelProperty("账户主体类型")
    private Integer entityType;

    @ApiModelProperty("账户类型")
    private Integer type;

    @ApiModelProperty("账户子类型")
    private Integer subType;

    /**
     * Together with channelCode this scopes the account. Both are plain strings with no format
     * check here.
     */
    @ApiModelProperty("体系编码")
    private String sysCode;

    @ApiModelProperty("渠道编码")
    private String channelCode;

    /**
     * balanceAmount and totalAmount are separate values, and this class derives neither from the
     * other. Keeping them consistent falls to whoever sets them.
     */
    @ApiModelProperty("账户余额")
    private BigDecimal balanceAmount;

    @ApiModelProperty("账户累计总额")
    private BigDecimal totalAmount;

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public List<Long> getEntityIds() {
        return entityIds;
    }

    public void setEntityIds(List<Long> entityIds) {
        this.entityIds = entityIds;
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

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
