/*
 * A manual work row names one user by entityId and records the business system, the amount to
 * change, a JSON detail text and the process type. It carries its audit result in auditStatus and
 * auditMessage.
 */
package com.calvatro.crm.model.account.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;

/**
 * 用户账户人工作业: a manual grant or deduction on one user's account, waiting for audit or audited.
 */
public class UserAccountManualWorkPO extends BasePO {

    /**
     * 实体id即用户ID
     */
    private Long entityId;

    /**
     * 业务系统
     */
    private String sysCode;

    /**
     * 变更的数量
     */
    private BigDecimal changeAmount;

    /**
     * 流水详情（JSON）
     */
    private String changeDetail;

    /**
     * 操作类型，对应user_account_process_config表的process_type
     */
    private Integer processType;

    /**
     * 唯一标识
     */
    private String uniqueIdentification;

    /**
     * 审核状态：1待审核，2审核通过，3审核不通过
     */
    private Integer auditStatus;

    /**
     * 审核原因
     */
    private String auditMessage;

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    /**
     * BigDecimal keeps the exact decimal amount; compare values with compareTo, since equals also
     * compares scale.
     */
    public BigDecimal getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(BigDecimal changeAmount) {
        this.changeAmount = changeAmount;
    }

    /**
     * Stored as unparsed JSON text, so a reader has to parse it before use, and a malformed string
     * fails only at that point.
     */
    public String getChangeDetail() {
        return changeDetail;
    }

    public void setChangeDetail(String changeDetail) {
        this.changeDetail = changeDetail;
    }

    /**
     * processType matches process_type in user_account_process_config, so a code with no row there
     * has no config.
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
     * Holds the integer code 1, 2 or 3 from the field note; only 1 is the waiting state, and a
     * null value matches none of the three.
     */
    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditMessage() {
        return auditMessage;
    }

    public void setAuditMessage(String auditMessage) {
        this.auditMessage = auditMessage;
    }
}
