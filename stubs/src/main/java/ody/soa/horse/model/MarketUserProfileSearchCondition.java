package ody.soa.horse.model;

import java.io.Serializable;
import java.util.List;

import ody.soa.search.model.UserProfileSearchCondition;

/**
 * Stand-in for the job service's condition of one node of a run: the nodes it reads
 * (preMarketSaleNodes), the node itself, and for a first node a static group or a profile
 * condition.
 */
public class MarketUserProfileSearchCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long runId;
    private List<MarketSaleNodeDTO> preMarketSaleNodes;
    private MarketSaleNodeDTO curMarketSaleNode;
    private Long groupId;
    private UserProfileSearchCondition userProfileSearchCondition;

    public Long getRunId() {
        return runId;
    }

    public void setRunId(Long runId) {
        this.runId = runId;
    }

    public List<MarketSaleNodeDTO> getPreMarketSaleNodes() {
        return preMarketSaleNodes;
    }

    public void setPreMarketSaleNodes(List<MarketSaleNodeDTO> preMarketSaleNodes) {
        this.preMarketSaleNodes = preMarketSaleNodes;
    }

    public MarketSaleNodeDTO getCurMarketSaleNode() {
        return curMarketSaleNode;
    }

    public void setCurMarketSaleNode(MarketSaleNodeDTO curMarketSaleNode) {
        this.curMarketSaleNode = curMarketSaleNode;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public UserProfileSearchCondition getUserProfileSearchCondition() {
        return userProfileSearchCondition;
    }

    public void setUserProfileSearchCondition(UserProfileSearchCondition userProfileSearchCondition) {
        this.userProfileSearchCondition = userProfileSearchCondition;
    }
}
