/*
 * Persistent record linking a user group to a marketing task and to one node of that task's page,
 * plus a string reference value. UserGroupMktRelationVO carries the same four fields for the API
 * side.
 */
package com.calvatro.crm.model.group.po;

import com.calvatro.project.support.base.model.BasePO;

public class UserGroupMktRelationPO extends BasePO {
    private Long userGroupId;
    private Long mktId;
    private Long mktPageNodeId;

    /**
     * Free-form string that nothing in this class parses or checks, so its format is set by the
     * code that writes and reads it.
     */
    private String refValue;


    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public Long getMktId() {
        return mktId;
    }

    public void setMktId(Long mktId) {
        this.mktId = mktId;
    }

    public Long getMktPageNodeId() {
        return mktPageNodeId;
    }

    public void setMktPageNodeId(Long mktPageNodeId) {
        this.mktPageNodeId = mktPageNodeId;
    }

    public String getRefValue() {
        return refValue;
    }

    public void setRefValue(String refValue) {
        this.refValue = refValue;
    }
}
