/*
 * Persistent record of a user classification: a single name field, added to whatever BasePO
 * supplies.
 */
package com.calvatro.crm.model.group.po;

import com.calvatro.project.support.base.model.BasePO;

public class UserClassifyPO extends BasePO {
    private String classifyName;

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyName() {
        return classifyName;
    }
}
