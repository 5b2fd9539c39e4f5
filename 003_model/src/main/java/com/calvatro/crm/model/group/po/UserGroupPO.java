/*
 * Persistent record of a user group: its name, the classification it belongs to, type and
 * creation-type codes, member count and a condition string. UserGroupVO carries the same fields
 * for the API side, and its annotations spell out what the codes mean.
 */
package com.calvatro.crm.model.group.po;

import com.calvatro.project.support.base.model.BasePO;

public class UserGroupPO extends BasePO {
    private String groupName;
    private Long userClassifyId;
    /**
     * Integer code with no check here; UserGroupVO's annotation lists 0 for dynamic and 1 for
     * static.
     */
    private Integer groupType;
    private Integer createType;
    private Long memberNum;

    /**
     * Stored as an opaque string, and no parsing of the condition happens in this class.
     */
    private String conditionValue;

    public UserGroupPO() {
    }

    /**
     * Builds an instance carrying only the id, set through BasePO, and the member count; every
     * other field stays null.
     */
    public UserGroupPO(Long id, Long memberNum) {
        super.setId(id);
        this.memberNum = memberNum;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setUserClassifyId(Long userClassifyId) {
        this.userClassifyId = userClassifyId;
    }

    public Long getUserClassifyId() {
        return userClassifyId;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setCreateType(Integer createType) {
        this.createType = createType;
    }

    public Integer getCreateType() {
        return createType;
    }

    public void setMemberNum(Long memberNum) {
        this.memberNum = memberNum;
    }

    public Long getMemberNum() {
        return memberNum;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }
}
