/*
 * Submits a remote search job that divides the current node's users by percentage. It reuses the
 * common search request and marks the operation "split". Each configured branch page node gets a
 * share, then the node is marked successful with the request and response attached.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.google.common.collect.Lists;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.service.task.remote.HorseRemoteService;
import com.calvatro.crm.model.search.MarketSaleNodeDTO;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;
import com.calvatro.crm.model.search.StatisDTO;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.dto.PageNode;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class SplitNodeHandler extends AbstractHandler {

    @Resource
    private HorseRemoteService horseRemoteService;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_SPLIT;
    }

    @Override
    public void execute(FlowContext ctx) {
        MarketUserProfileSearchRequest request = super.buildCommonMarketUserProfileSearchRequest(ctx);
        final NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());
        MarketSaleNodeDTO curMarketSaleNode = request.getMarketUserProfileSearchCondition().getCurMarketSaleNode();
        curMarketSaleNode.setOperation("split");
        List<StatisDTO> statisDTOList = Lists.newArrayList();
        List<PageNode> splitList = nodeData.getSplitList();
        // Each branch keeps its page node id as seqId, so results can be matched back to the
        // branches.
        for (PageNode pageNode : splitList) {
            StatisDTO statis = new StatisDTO();
            statis.setSeqId(pageNode.getPageNodeId());
            // The value is truncated to an integer and then scaled to a fraction, for example 30
            // becomes 0.3 and 33.7 becomes 0.33.
            statis.setPercent(pageNode.getVal().intValue() / 100.0);
            statisDTOList.add(statis);
        }
        curMarketSaleNode.setStatisDTOList(statisDTOList);
        Object response = horseRemoteService.submitMarketSaleSearchJob(request);
        super.execNodeSuccess(ctx, request, response);
    }
}
