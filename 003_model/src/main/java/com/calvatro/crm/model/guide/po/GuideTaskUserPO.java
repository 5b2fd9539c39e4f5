/*
 * Holds one guide's share of a task. It stores the guide's identity (userId, username,
 * identityCardName) next to the task's name, type, content and remark, with BigDecimal target and
 * finished amounts. Setters store values as given: nothing checks that finishNumber stays within
 * targetNumber, or that type is one of the two listed codes.
 */
package com.calvatro.crm.model.guide.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;

/**
 * Persisted link of a guide task to one assigned guide (table guide_task_user), with target and
 * progress figures.
 */
public class GuideTaskUserPO extends BasePO {

    /**
     * 任务名称
     */
    private String name;

    /**
     * 任务类型1-销售额2-会员拉新
     */
    private Integer type;

    /**
     * 导购员id
     */
    private Long userId;

    /**
     * 导购员账号
     */
    private String username;

    /**
     * 导购员名称
     */
    private String identityCardName;

    /**
     * 任务内容
     */
    private String content;

    /**
     * 任务指标
     */
    private BigDecimal targetNumber;

    /**
     * 已完成指标
     */
    private BigDecimal finishNumber;

    /**
     * 备注
     */
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw code, 1 for sales amount and 2 for new members; it decides the unit of
     * targetNumber and finishNumber.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdentityCardName() {
        return identityCardName;
    }

    public void setIdentityCardName(String identityCardName) {
        this.identityCardName = identityCardName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * BigDecimal keeps a sales-amount target exact, so a target of 1000.50 stays 1000.50; for a
     * new-member target the value is a count of members.
     */
    public BigDecimal getTargetNumber() {
        return targetNumber;
    }

    public void setTargetNumber(BigDecimal targetNumber) {
        this.targetNumber = targetNumber;
    }

    /**
     * Progress is in the same unit as targetNumber. Nothing here computes a ratio: 250 finished of
     * a 1000 target means a quarter done only once a caller divides. A null stays null.
     */
    public BigDecimal getFinishNumber() {
        return finishNumber;
    }

    public void setFinishNumber(BigDecimal finishNumber) {
        this.finishNumber = finishNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
