package com.calvatro.crm.model.account.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * One entry of the "ruleType" page setting: a rule's type triple and the name of the Spring bean
 * that handles it.
 */
public class RuleTypeDTO implements Serializable {

    /**
     * 规则类型
     */
    private Integer type;

    /**
     * 规则子类型
     */
    private Integer subType;

    /**
     * 规则主体类型：1积分，2成长值
     */
    private Integer entityType;

    /**
     * 处理该规则的bean名称
     */
    private String bean;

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

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    /**
     * A Spring bean name, and such names are case-sensitive, so it must be spelled exactly as the
     * handler's bean.
     */
    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    /**
     * True when all three parts equal this entry's; a null part matches only a null one.
     */
    public boolean isEquals(Integer type, Integer subType, Integer entityType) {
        // Objects.equals compares Integer values, so codes above 127 still match; this is not
        // equals(), so sets and maps do not use it.
        return Objects.equals(this.type, type) && Objects.equals(this.subType, subType)
                && Objects.equals(this.entityType, entityType);
    }
}
