package ody.soa.ouser.response;

import java.math.BigDecimal;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser answer row of UserAccountService.listAccount: one account.
 */
public class UserAccountListAccountResponse implements IBaseModel<UserAccountListAccountResponse> {

    private static final long serialVersionUID = 1L;

    /** 账户主体id（用户id） */
    private Long entityId;

    /** 账户主体类型 */
    private Integer entityType;

    /** 账户类型 */
    private Integer type;

    /** 账户子类型 */
    private Integer subType;

    /** 体系编码 */
    private String sysCode;

    /** 可用余额 */
    private BigDecimal balanceAmount;

    /** 账户总额：可用余额加冻结数 */
    private BigDecimal totalAmount;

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

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
