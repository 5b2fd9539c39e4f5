/*
 * Describes one manual change to a user's account, together with its audit status: the user,
 * business system, amount, a JSON detail, the process type and the audit outcome. mobile, sysCodes
 * and nickName are Transient; they are filled for queries and listings. As a query it can filter
 * by business system in two ways: by the sysCode string, possibly comma-separated, or by the
 * sysCodes list.
 */
package com.calvatro.crm.model.account.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * A manual account work order as listed, also used as the list query (mobile, sysCode or sysCodes).
 * The fields marked Transient are no columns of its table.
 */
@ApiModel("用户账户人工作业VO")
public class UserAccountManualWorkVO extends BaseVO {

    @ApiModelProperty("实体id即用户ID")
    private Long entityId;

    /**
     * In a query this may carry several codes at once, separated by commas, while sysCodes carries
     * them as a list.
     */
    @ApiModelProperty("业务系统，查询时可为逗号分隔的多个编码")
    private String sysCode;

    @ApiModelProperty("变更的数量")
    private BigDecimal changeAmount;

    /**
     * Stored as text; nothing in this class parses or checks the JSON.
     */
    @ApiModelProperty("流水详情（JSON）")
    private String changeDetail;

    /**
     * Links the work order to the user_account_process_config row whose process_type equals this
     * value.
     */
    @ApiModelProperty("操作类型，对应user_account_process_config表的process_type")
    private Integer processType;

    /**
     * Nothing in this class enforces that the value is unique.
     */
    @ApiModelProperty("唯一标识")
    private String uniqueIdentification;

    /**
     * A null status is none of the three values and reads as unset.
     */
    @ApiModelProperty("审核状态：1待审核，2审核通过，3审核不通过")
    private Integer auditStatus;

    @ApiModelProperty("审核原因")
    private String auditMessage;

    /**
     * Ciphertext while querying, plain text in the rows returned.
     */
    @ApiModelProperty("用户手机号")
    @Transient
    private String mobile;

    @ApiModelProperty("业务系统列表")
    @Transient
    private List<String> sysCodes;

    /**
     * Has no column, so any value comes from outside this table's row.
     */
    @ApiModelProperty("用户昵称")
    @Transient
    private String nickName;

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

    public BigDecimal getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(BigDecimal changeAmount) {
        this.changeAmount = changeAmount;
    }

    public String getChangeDetail() {
        return changeDetail;
    }

    public void setChangeDetail(String changeDetail) {
        this.changeDetail = changeDetail;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<String> getSysCodes() {
        return sysCodes;
    }

    public void setSysCodes(List<String> sysCodes) {
        this.sysCodes = sysCodes;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
