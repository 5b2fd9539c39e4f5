package com.calvatro.crm.model.interests.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * <p>
 * 权益分组表 PO
 * </p>
 * Its benefits are InterestsPO rows pointing back through groupId, and the levels and cards it
 * is given to are InterestsGroupRelPO rows.
 */
public class InterestsGroupPO extends BasePO {

    /**
     * 权益分组名称
     */
    private String name;

    /**
     * A group's benefits are found through InterestsPO.groupId and its grants through
     * InterestsGroupRelPO, not from fields here.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
