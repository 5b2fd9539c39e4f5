/*
 * One flow row names the account by entityId, entityType, type and subType. It also records the
 * business processType that caused the change, an identifying string and the amount changed.
 */
package com.calvatro.crm.model.account.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;

/**
 * 用户账户流水: one change of one account.
 */
public class UserAccountFlowPO extends BasePO {

    /**
     * 账户主体id（用户id）
     */
    private Long entityId;

    /**
     * 账户主体类型
     */
    private Integer entityType;

    /**
     * 账户类型
     */
    private Integer type;

    /**
     * 账户子类型
     */
    private Integer subType;

    /**
     * 业务操作类型，取值见 ProcessTypeEnum
     */
    private Integer processType;

    /**
     * 唯一标识
     */
    private String uniqueIdentification;

    /**
     * 变动数量
     */
    private BigDecimal changeAmount;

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

    /**
     * processType takes its codes from ProcessTypeEnum, while SumAccountChangeArgs filters by
     * codes from AccountProcessTypeEnum, so check which enum a code belongs to before using it in
     * either place.
     */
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

    /**
     * changeAmount is a BigDecimal, so compare amounts with compareTo rather than equals, because
     * equals treats 1.0 and 1.00 as different.
     */
    public BigDecimal getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(BigDecimal changeAmount) {
        this.changeAmount = changeAmount;
    }
}
