/*
 * Holds a member institution's title, a state flag and a visitor scope code, with any shared
 * columns inherited from BasePO.
 */
package com.calvatro.crm.model.account.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 会员体系: a named member institution.
 */
public class MemberInstitutionPO extends BasePO {

    /**
     * 体系名称
     */
    private String title;

    /**
     * 状态，新建时为0，修改后为1
     */
    private Short state;

    /**
     * 访客适用范围
     */
    private Integer applyVisitor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * state is a Short, so code that sets it must pass a short value, for example (short) 1 after
     * a change.
     */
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
