/*
 * Submits a "switch" search job for the current node. Unlike the other handlers, it builds the
 * search condition itself instead of using the common builder. Each page node listed in the switch
 * data becomes a preceding node, found by its database id within this task. The request goes out
 * with the run id and the caller's company, and success is recorded with the request and response.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.mapper.task.MktTaskNodeMapper;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.service.task.remote.HorseRemoteService;
import com.calvatro.crm.model.search.MarketSaleNodeDTO;
import com.calvatro.crm.model.search.MarketUserProfileSearchCondition;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.dto.PageNode;
import com.calvatro.crm.model.task.po.MktTaskNodePO;
import com.calvatro.project.support.base.db.Q;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class SwitchNodeHandler extends AbstractHandler {

    @Resource
    private HorseRemoteService horseRemoteService;

    /**
     * Used only to turn page node ids into task-node ids.
     */
    @Resource
    private MktTaskNodeMapper mktTaskNodeMapper;


    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_SWITCH;
    }

    @Override
    public void execute(FlowContext ctx) {
        MarketUserProfileSearchCondition condition = new MarketUserProfileSearchCondition();
        condition.setRunId(ctx.getTaskRun().getId());
        List<MarketSaleNodeDTO> preMarketSaleNodes = Lists.newArrayList();
        final NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());
        List<PageNode> switchList = nodeData.getSwitchList();

        List<String> switchPageNodeIdList = switchList.stream().map(PageNode::getPageNodeId).collect(Collectors.toList());

        // Only the id and pageNodeId columns are read, limited to this task's nodes among the
        // listed page ids.
        List<MktTaskNodePO> mktTaskNodeList = mktTaskNodeMapper.list(
                new Q("id", "pageNodeId")
                .eq("taskId", ctx.getTaskRun().getTaskId())
                .in("pageNodeId", switchPageNodeIdList));

        // A pageNodeId that appears in more than one row makes toMap throw an
        // IllegalStateException.
        Map<String, Long> pageNodeId2NodeIdMap = mktTaskNodeList.stream().collect(Collectors.toMap(MktTaskNodePO::getPageNodeId, MktTaskNodePO::getId));

        // Iterating the switch list, not the query result, keeps the configured order; a page id
        // with no row gives a node with a null id.
        for (String switchPageNodeId : switchPageNodeIdList) {
            Long switchNodeId = pageNodeId2NodeIdMap.get(switchPageNodeId);
            MarketSaleNodeDTO preMarketSaleNode = new MarketSaleNodeDTO();
            preMarketSaleNode.setNodeId(switchNodeId);
            preMarketSaleNodes.add(preMarketSaleNode);
        }
        condition.setPreMarketSaleNodes(preMarketSaleNodes);
        MarketSaleNodeDTO curMarketSaleNode = new MarketSaleNodeDTO();
        curMarketSaleNode.setNodeId(ctx.getCurrFlowNode().getNodeId());
        curMarketSaleNode.setOperation("switch");
        condition.setCurMarketSaleNode(curMarketSaleNode);
        MarketUserProfileSearchRequest request = new MarketUserProfileSearchRequest();
        request.setMarketUserProfileSearchCondition(condition);
        // The company comes from the thread's system context, not from the flow context.
        request.setCompanyId(SystemContext.getCompanyId());
        Object response = horseRemoteService.submitMarketSaleSearchJob(request);
        super.execNodeSuccess(ctx, request, response);
    }
}
