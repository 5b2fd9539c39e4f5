/*
 * Holds one user's holding of one label as boxed fields with getter and setter pairs and no logic.
 * Nothing here checks effectDeadline against the current time, so the caller must judge expiry.
 */
package com.calvatro.crm.model.memberLabel.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * <p>
 * 会员标签用户（内购会员）表实体
 * </p>
 * One user holding one member label until effectDeadline; labelState 1 is enabled and 0 stopped
 * (MemberLabelEnum LABEL_STATE_*).
 */
@ApiModel(value = "会员标签用户VO")
public class MemberLabelUserVO extends BaseVO {

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "会员标签id")
    private Long memberLabelId;

    /**
     * The accessors use the labeType spelling as well.
     */
    @ApiModelProperty(value = "标签类型：1 内购会员标签")
    private Integer labeType;

    /**
     * Compare labelState with equals, not ==, since both sides are Integer objects and unboxing a
     * null state throws.
     */
    @ApiModelProperty(value = "状态：1 启用，0 关停")
    private Integer labelState;

    /**
     * A null effectDeadline is kept as is; the getter returns the stored Date, so mutating it
     * changes this VO.
     */
    @ApiModelProperty(value = "有效截止时间")
    private Date effectDeadline;

    @ApiModelProperty(value = "入库时间")
    private Date createTimeDb;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMemberLabelId() {
        return memberLabelId;
    }

    public void setMemberLabelId(Long memberLabelId) {
        this.memberLabelId = memberLabelId;
    }

    public Integer getLabeType() {
        return labeType;
    }

    public void setLabeType(Integer labeType) {
        this.labeType = labeType;
    }

    public Integer getLabelState() {
        return labelState;
    }

    public void setLabelState(Integer labelState) {
        this.labelState = labelState;
    }

    public Date getEffectDeadline() {
        return effectDeadline;
    }

    public void setEffectDeadline(Date effectDeadline) {
        this.effectDeadline = effectDeadline;
    }

    public Date getCreateTimeDb() {
        return createTimeDb;
    }

    public void setCreateTimeDb(Date createTimeDb) {
        this.createTimeDb = createTimeDb;
    }
}
