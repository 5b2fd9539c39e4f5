/*
 * Carries one change to a user's account: who it is for, how much, which process type, a unique
 * identification, the system code, a JSON detail and whether a deduction may go negative. The same
 * object holds the result once the change is made: the id of the flow written, the flow itself and
 * the account after the change. Every field is a wrapper or object type, so any of them may be
 * null, and the class has only plain getters and setters with no checks. It implements
 * Serializable, so every field type must also be serializable when instances cross a serialization
 * boundary.
 */
package com.calvatro.crm.model.account.dto;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.model.account.po.UserAccountFlowPO;
import com.calvatro.crm.model.account.vo.UserAccountVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One change to a user's account as sent to the user service, and the result it returns: the flow
 * written and the account after the change.
 */
@ApiModel("账户变动DTO")
public class AccountDTO implements Serializable {

    @ApiModelProperty("账户主体id（用户id）")
    private Long entityId;

    /**
     * BigDecimal keeps the exact decimal amount, so no binary floating-point rounding happens on
     * the way.
     */
    @ApiModelProperty("变动数量")
    private BigDecimal amount;

    @ApiModelProperty("业务操作类型，取值见 ProcessTypeEnum")
    private Integer processType;

    /**
     * Meant to be read together with processType, since the key is only expected to be unique
     * within one process type.
     */
    @ApiModelProperty("唯一标识，同一操作类型下用于幂等")
    private String uniqueIdentification;

    @ApiModelProperty("体系编码")
    private String sysCode;

    @ApiModelProperty("流水详情")
    private JSONObject processDetail;

    /**
     * When true a deduction may take the balance below zero instead of failing.
     */
    @ApiModelProperty("余额不足时是否允许扣成负数")
    private Boolean autoNegative;

    /**
     * This field and the two below are results; they stay null until the change has been applied.
     */
    @ApiModelProperty("本次变动生成的账户流水id")
    private Long accountFlowId;

    @ApiModelProperty("本次变动生成的账户流水")
    private UserAccountFlowPO flow;

    @ApiModelProperty("变动后的账户")
    private UserAccountVO after;

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getProcessType() {
        return processType;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    public String getUniqueIdentification() {
        return uniqueIdentification;
    }

    public void setUniqueIdentification(String uniqueIdentification) {
        this.uniqueIdentification = uniqueIdentification;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public JSONObject getProcessDetail() {
        return processDetail;
    }

    public void setProcessDetail(JSONObject processDetail) {
        this.processDetail = processDetail;
    }

    public Boolean getAutoNegative() {
        return autoNegative;
    }

    public void setAutoNegative(Boolean autoNegative) {
        this.autoNegative = autoNegative;
    }

    public Long getAccountFlowId() {
        return accountFlowId;
    }

    public void setAccountFlowId(Long accountFlowId) {
        this.accountFlowId = accountFlowId;
    }

    public UserAccountFlowPO getFlow() {
        return flow;
    }

    public void setFlow(UserAccountFlowPO flow) {
        this.flow = flow;
    }

    public UserAccountVO getAfter() {
        return after;
    }

    public void setAfter(UserAccountVO after) {
        this.after = after;
    }
}
