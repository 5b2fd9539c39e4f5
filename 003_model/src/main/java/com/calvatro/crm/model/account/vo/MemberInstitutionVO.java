/*
 * A member institution as listed, with its title, edit state and visitor scope; extends BaseVO.
 */
package com.calvatro.crm.model.account.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * A member institution as listed, also used as the query for it.
 */
@ApiModel("会员体系VO")
public class MemberInstitutionVO extends BaseVO {

    @ApiModelProperty("体系名称")
    private String title;

    /**
     * A Short, so comparing it with an int literal such as 1 unboxes it. An unset state is null,
     * and unboxing null throws NullPointerException.
     */
    @ApiModelProperty("状态，新建时为0，修改后为1")
    private Short state;

    @ApiModelProperty("访客适用范围")
    private Integer applyVisitor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public Integer getApplyVisitor() {
        return applyVisitor;
    }

    public void setApplyVisitor(Integer applyVisitor) {
        this.applyVisitor = applyVisitor;
    }
}
