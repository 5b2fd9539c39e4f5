/*
 * Submits a remote search job of type "sub" for the current node. The node to exclude is given by
 * page node id in the node data and is converted to its task-node id first. The node is then
 * marked successful with the request and response.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.service.task.remote.HorseRemoteService;
import com.calvatro.crm.model.search.MarketSaleNodeDTO;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.po.MktTaskNodePO;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class SubNodeHandler extends AbstractHandler {

    @Resource
    private HorseRemoteService horseRemoteService;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_SUB;
    }

    @Override
    public void execute(FlowContext ctx) {
        MarketUserProfileSearchRequest request = super.buildCommonMarketUserProfileSearchRequest(ctx);
        final NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());
        MarketSaleNodeDTO curMarketSaleNode = request.getMarketUserProfileSearchCondition().getCurMarketSaleNode();
        curMarketSaleNode.setOperation("sub");
        // The data holds a page node id, but the search expects the database id of the task node,
        // hence this lookup.
        MktTaskNodePO mktTaskNode = super.getTaskNodeByPageNodeId(ctx, nodeData.getSubId());
        curMarketSaleNode.setExcludeNodeId(mktTaskNode.getId());
        Object response = horseRemoteService.submitMarketSaleSearchJob(request);
        super.execNodeSuccess(ctx, request, response);
    }
}
