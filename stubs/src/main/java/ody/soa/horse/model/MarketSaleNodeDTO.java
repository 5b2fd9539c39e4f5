package ody.soa.horse.model;

import java.io.Serializable;
import java.util.List;

import ody.soa.search.model.UserProfileFieldCompare;

/**
 * Stand-in for the job service's marketing node: its id, the operation (join, union, sub, pick,
 * split, switch), the kind of action node it filters (nodeCodeEnum) with the send status wanted
 * (dataType), profile comparisons under a relation, shares and the node to exclude.
 */
public class MarketSaleNodeDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long nodeId;
    private String nodeCodeEnum;
    private Integer dataType;
    private String operation;
    private String searchRelation;
    private List<UserProfileFieldCompare> userProfileFieldCompareList;
    private List<StatisDTO> statisDTOList;
    private Long excludeNodeId;

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeCodeEnum() {
        return nodeCodeEnum;
    }

    public void setNodeCodeEnum(String nodeCodeEnum) {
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

    public String getSearchRelation() {
        return searchRelation;
    }

    public void setSearchRelation(String searchRelation) {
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
