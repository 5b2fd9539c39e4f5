/*
 * Holds one label list row as three boxed fields with no logic; effectDeadline is only stored
 * here, never computed, so whoever builds the row must fill it.
 */
package com.calvatro.crm.model.memberLabel.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 会员标签列表 DTO
 * </p>
 * Row of the label list; effectDeadline is worked out on listing as now plus effectTime units of
 * effectUnit.
 */
@ApiModel(value = "会员标签列表DTO")
public class MemberLabelDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The unit pairs with effectTime; for example, effectUnit 2 with effectTime 3 is a span of
     * three months.
     */
    @ApiModelProperty(value = "有效期单位：1 日，2 月，3 年")
    private Integer effectUnit;

    @ApiModelProperty(value = "有效期时长")
    private Integer effectTime;

    /**
     * A mutable Date whose getter returns the stored reference, so changing it outside also
     * changes this DTO.
     */
    @ApiModelProperty(value = "有效截止时间")
    private Date effectDeadline;

    public Integer getEffectUnit() {
        return effectUnit;
    }

    public void setEffectUnit(Integer effectUnit) {
        this.effectUnit = effectUnit;
    }

    public Integer getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(Integer effectTime) {
        this.effectTime = effectTime;
    }

    public Date getEffectDeadline() {
        return effectDeadline;
    }

    public void setEffectDeadline(Date effectDeadline) {
        this.effectDeadline = effectDeadline;
    }
}
