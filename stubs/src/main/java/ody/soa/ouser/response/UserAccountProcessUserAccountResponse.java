package ody.soa.ouser.response;

import java.io.Serializable;
import java.math.BigDecimal;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser answer of UserAccountService.processUserAccount: the change asked for, the
 * flow written (or the one written before under the same identification) and the account after it.
 */
public class UserAccountProcessUserAccountResponse implements IBaseModel<UserAccountProcessUserAccountResponse> {

    private static final long serialVersionUID = 1L;

    /** 账户主体id（用户id） */
    private Long entityId;

    /** 变动数量 */
    private BigDecimal amount;

    /** 业务操作类型 */
    private Integer processType;

    /** 唯一标识 */
    private String uniqueIdentification;

    /** 账户流水id */
    private Long accountFlowId;

    /** 账户流水 */
    private Flow flow;

    /** 变动后的账户 */
    private UserAccountQueryUserAccountResponse after;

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

    public Long getAccountFlowId() {
        return accountFlowId;
    }

    public void setAccountFlowId(Long accountFlowId) {
        this.accountFlowId = accountFlowId;
    }

    public Flow getFlow() {
        return flow;
    }

    public void setFlow(Flow flow) {
        this.flow = flow;
    }

    public UserAccountQueryUserAccountResponse getAfter() {
        return after;
    }

    public void setAfter(UserAccountQueryUserAccountResponse after) {
        this.after = after;
    }

    /**
     * A flow: one change of one account.
     */
    public static class Flow implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 流水id */
        private Long id;

        /** 账户主体id（用户id） */
        private Long entityId;

        /** 账户主体类型 */
        private Integer entityType;

        /** 账户类型 */
        private Integer type;

        /** 账户子类型 */
        private Integer subType;

        /** 业务操作类型 */
        private Integer processType;

        /** 唯一标识 */
        private String uniqueIdentification;

        /** 变动数量 */
        private BigDecimal changeAmount;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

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

        public BigDecimal getChangeAmount() {
            return changeAmount;
        }

        public void setChangeAmount(BigDecimal changeAmount) {
            this.changeAmount = changeAmount;
        }
    }
}
