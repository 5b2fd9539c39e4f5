/*
 * Prepares and submits a remote market-sale search job for a filter node, shaped by the node that
 * feeds it. It builds the common search request, reads this node's settings from the context's
 * node data map, and looks up the first dependency in the task node map. The current sale node on
 * the request is then tagged with the dependency's kind, a send-status data type or a statistics
 * group. The node's filter condition is applied, the job goes out through HorseRemoteService, and
 * the request and raw response are both passed to execNodeSuccess.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.google.common.collect.Lists;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.service.task.remote.HorseRemoteService;
import com.calvatro.crm.model.search.MarketSaleNodeDTO;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;
import com.calvatro.crm.model.search.StatisDTO;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.po.MktTaskNodePO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class FilterNodeHandler extends AbstractHandler {

    @Resource
    private HorseRemoteService horseRemoteService;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_FILTER;
    }

    @Override
    public void execute(FlowContext ctx) {
        MarketUserProfileSearchRequest request = super.buildCommonMarketUserProfileSearchRequest(ctx);

        NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());

        List<Long> dependNodeIds = super.parseDependNodeIds(ctx.getCurrFlowNode().getDependNodeIds());
        // Only the first dependency is used; any further ids returned by parseDependNodeIds are
        // ignored.
        Long dependNodeId = dependNodeIds.get(0);
        MktTaskNodePO dependMktTaskNode = ctx.getTaskNodeMap().get(dependNodeId);

        MarketSaleNodeDTO curMarketSaleNode = request.getMarketUserProfileSearchCondition().getCurMarketSaleNode();

        // Translates the task-side node code into the search model's enum of the same simple name;
        // a dependency whose code matches none of the five branches leaves that enum as built.
        if (NodeCodeEnum.NODE_CODE_INTEGRAL.getNodeCode().equals(dependMktTaskNode.getNodeCode())) {
            curMarketSaleNode.setNodeCodeEnum(com.calvatro.crm.model.search.NodeCodeEnum.INTEGRAL);
        } else if (NodeCodeEnum.NODE_CODE_GROWTH.getNodeCode().equals(dependMktTaskNode.getNodeCode())) {
            curMarketSaleNode.setNodeCodeEnum(com.calvatro.crm.model.search.NodeCodeEnum.GROWTH);
        } else if (NodeCodeEnum.NODE_CODE_COUPON.getNodeCode().equals(dependMktTaskNode.getNodeCode())) {
            curMarketSaleNode.setNodeCodeEnum(com.calvatro.crm.model.search.NodeCodeEnum.COUPON);
        } else if (NodeCodeEnum.NODE_CODE_SMS.getNodeCode().equals(dependMktTaskNode.getNodeCode())) {
            curMarketSaleNode.setNodeCodeEnum(com.calvatro.crm.model.search.NodeCodeEnum.SMS);
        } else if (NodeCodeEnum.NODE_CODE_WECHAT.getNodeCode().equals(dependMktTaskNode.getNodeCode())) {
            curMarketSaleNode.setNodeCodeEnum(com.calvatro.crm.model.search.NodeCodeEnum.WECHAT);
        }

        // Checked separately from the code mapping above, so one dependency can get both an enum
        // and a data type; the type comes from this filter node's own send-status setting.
        if (MktTaskConstant.NODE_TYPE_MEMBER_INTEREST.equals(dependMktTaskNode.getNodeType())
                || MktTaskConstant.NODE_TYPE_MARKETING_MODE.equals(dependMktTaskNode.getNodeType())
                || MktTaskConstant.NODE_TYPE_TOUCH_WAY.equals(dependMktTaskNode.getNodeType())) {
            curMarketSaleNode.setDataType(nodeData.getFilterSendStatus());
        }
        if (NodeCodeEnum.NODE_CODE_SWITCH.getNodeCode().equals(dependMktTaskNode.getNodeCode()) || NodeCodeEnum.NODE_CODE_SPLIT.getNodeCode().equals(dependMktTaskNode.getNodeCode())) {
            // A switch or split dependency is filtered by group: a one-entry statistics list
            // carries this node's configured group id as its sequence id.
            StatisDTO statis = new StatisDTO();
            statis.setSeqId(nodeData.getFilterGroupId());
            List<StatisDTO> statisDTOList = Lists.newArrayList(statis);
            curMarketSaleNode.setStatisDTOList(statisDTOList);
        }

        // Applied after the tagging above and before submission, so the submitted request carries
        // the condition.
        super.setFilterCondition(nodeData.getConditionValue(), curMarketSaleNode);
        Object response = horseRemoteService.submitMarketSaleSearchJob(request);
        super.execNodeSuccess(ctx, request, response);
    }

}
