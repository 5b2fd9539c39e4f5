/*
 * Search condition for one run. It combines a run id and a group id, the MarketSaleNodeDTO list in
 * preMarketSaleNodes, a single current MarketSaleNodeDTO, and a nested UserProfileSearchCondition.
 * All fields start null. MarketUserProfileSearchRequest wraps this object and adds company and
 * environment scope.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;
import java.util.List;

public class MarketUserProfileSearchCondition implements Serializable {

    private static final long serialVersionUID = -6051463333912668724L;

    private Long runId;
    /**
     * A List keeps the order in which the caller adds nodes. Nothing here sorts the nodes or
     * removes duplicates.
     */
    private List<MarketSaleNodeDTO> preMarketSaleNodes;
    /**
     * Uses the same DTO as the list entries, so the current node carries the full node
     * description: its type, operation, comparisons and statistics.
     */
    private MarketSaleNodeDTO       curMarketSaleNode;
    private Long                    groupId;

    /**
     * Nested condition object that is passed through unchanged. This class only stores and returns
     * it.
     */
    private  UserProfileSearchCondition userProfileSearchCondition;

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
