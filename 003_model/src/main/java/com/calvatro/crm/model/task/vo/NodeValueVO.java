/*
 * Holds the settings of one flow node as plain strings and, unlike the other task view objects
 * here, has no Swagger annotations. It extends BaseVO but adds no logic: each getter returns its
 * field and each setter overwrites it, with no parsing, trimming or validation.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.project.support.base.model.BaseVO;

public class NodeValueVO extends BaseVO {
    private String nodeName;
    /**
     * Every field whose name ends in List (this one, subList, filterGroupList,
     * filterSendStatusList and switchList) is a single String, not a collection, so splitting or
     * decoding it is done outside this class.
     */
    private String actionPageNodeList;
    private String subList;
    private String mustStatus;
    private String filterGroupList;
    /**
     * memberNum is text rather than a number, so a value such as "120" must be converted before
     * any arithmetic, and nothing here stops it from holding non-numeric text.
     */
    private String memberNum;
    private String filterSendStatusList;
    /**
     * pageNodeId, userGroupId and userClassifyId are String ids, unlike the Long ids in
     * MktTaskRunTrackVO and MktTaskStatisticsVO, so comparing them with those ids needs a
     * conversion.
     */
    private String pageNodeId;
    private String userGroupId;
    private String userClassifyId;
    private String style;
    private String switchList;
    private String mustGroup;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getActionPageNodeList() {
        return actionPageNodeList;
    }

    public void setActionPageNodeList(String actionPageNodeList) {
        this.actionPageNodeList = actionPageNodeList;
    }

    public String getSubList() {
        return subList;
    }

    public void setSubList(String subList) {
        this.subList = subList;
    }

    public String getMustStatus() {
        return mustStatus;
    }

    public void setMustStatus(String mustStatus) {
        this.mustStatus = mustStatus;
    }

    public String getFilterGroupList() {
        return filterGroupList;
    }

    public void setFilterGroupList(String filterGroupList) {
        this.filterGroupList = filterGroupList;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public String getFilterSendStatusList() {
        return filterSendStatusList;
    }

    public void setFilterSendStatusList(String filterSendStatusList) {
        this.filterSendStatusList = filterSendStatusList;
    }

    public String getPageNodeId() {
        return pageNodeId;
    }

    public void setPageNodeId(String pageNodeId) {
        this.pageNodeId = pageNodeId;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getUserClassifyId() {
        return userClassifyId;
    }

    public void setUserClassifyId(String userClassifyId) {
        this.userClassifyId = userClassifyId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSwitchList() {
        return switchList;
    }

    public void setSwitchList(String switchList) {
        this.switchList = switchList;
    }

    public String getMustGroup() {
        return mustGroup;
    }

    public void setMustGroup(String mustGroup) {
        this.mustGroup = mustGroup;
    }


}
