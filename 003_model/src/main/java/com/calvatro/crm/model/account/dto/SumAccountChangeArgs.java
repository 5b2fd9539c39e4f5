/*
 * Collects the key of one account (companyId, entityId, entityType, type, subType, relId), the
 * account process types to count and a time window into a single argument for a sum query. Unlike
 * the DTOs beside it, it has no paging and does not implement Serializable.
 */
package com.calvatro.crm.model.account.dto;

import java.util.Date;
import java.util.List;

/**
 * Filter for summing the changes of one account between two times, counting only the given account
 * process types.
 */
public class SumAccountChangeArgs {

    /**
     * 公司id
     */
    private Long companyId;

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
     * 关联id，个人账户为-1
     */
    private Long relId;

    /**
     * 计入的账户操作类型，取值见 AccountProcessTypeEnum
     */
    private List<Integer> accountProcessTypes;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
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

    /**
     * A relId of -1 marks a personal account, so -1 is a real value and not the same as leaving
     * relId null.
     */
    public Long getRelId() {
        return relId;
    }

    public void setRelId(Long relId) {
        this.relId = relId;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes which process types
     * this filter counts.
     */
    public List<Integer> getAccountProcessTypes() {
        return accountProcessTypes;
    }

    public void setAccountProcessTypes(List<Integer> accountProcessTypes) {
        this.accountProcessTypes = accountProcessTypes;
    }

    /**
     * Neither time bound is checked here, so keeping startTime before endTime is up to the caller.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
