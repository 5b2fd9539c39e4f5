/*
 * Describes one node of a run: its id, its node type from NodeCodeEnum, an Integer data type, an
 * operation string, how its conditions combine (SearchRelation), a list of profile field
 * comparisons, a list of StatisDTO entries, and a second node id held in excludeNodeId.
 * MarketUserProfileSearchCondition uses this same shape for both the current node and its list of
 * earlier nodes. No field has a default, so lists may be null and callers must check before
 * iterating. The class is Serializable with a fixed serialVersionUID.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;
import java.util.List;

public class MarketSaleNodeDTO implements Serializable {

    private static final long serialVersionUID = 1078138097811458370L;

    private Long                                nodeId;
    private NodeCodeEnum                        nodeCodeEnum;
    private Integer                             dataType;
    /**
     * Held as a plain String, with no check here against any set of allowed values.
     */
    private String                              operation;
    /**
     * Decides whether the comparisons in userProfileFieldCompareList combine as must, should or
     * must_not. When it is null, no relation is set.
     */
    private SearchRelation                      searchRelation;
    private List<UserProfileFieldCompare>       userProfileFieldCompareList;
    /**
     * Each entry pairs a seqId with either a percent or a count, depending on which StatisDTO
     * constructor built it.
     */
    private List<StatisDTO> statisDTOList;
    /**
     * Held only as an id. No lookup or check of the referenced node happens in this class.
     */
    private Long                                excludeNodeId;


    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public NodeCodeEnum getNodeCodeEnum() {
        return nodeCodeEnum;
    }

    public void setNodeCodeEnum(NodeCodeEnum nodeCodeEnum) {
        this.nodeCodeEnum = nodeCodeEnum;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public SearchRelation getSearchRelation() {
        return searchRelation;
    }

    public void setSearchRelation(SearchRelation searchRelation) {
        this.searchRelation = searchRelation;
    }

    public List<UserProfileFieldCompare> getUserProfileFieldCompareList() {
        return userProfileFieldCompareList;
    }

    public void setUserProfileFieldCompareList(List<UserProfileFieldCompare> userProfileFieldCompareList) {
        this.userProfileFieldCompareList = userProfileFieldCompareList;
    }

    public List<StatisDTO> getStatisDTOList() {
        return statisDTOList;
    }

    public void setStatisDTOList(List<StatisDTO> statisDTOList) {
        this.statisDTOList = statisDTOList;
    }

    public Long getExcludeNodeId() {
        return excludeNodeId;
    }

    public void setExcludeNodeId(Long excludeNodeId) {
        this.excludeNodeId = excludeNodeId;
    }
}
