/*
 * Handles the pick step of a marketing flow. It takes the shared user-profile search request,
 * marks the current sale node with the pick operation and one selection rule read from the node's
 * configuration, and submits the request as a remote search job. The request and job response then
 * go to the base class's success handling, so no users are selected in this class itself.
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

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 挑选节点处理器
 */
@Component
public class PickNodeHandler extends AbstractHandler {

    @Resource
    private HorseRemoteService horseRemoteService;


    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_PICK;
    }

    @Override
    public void execute(FlowContext ctx) {
        // 公共的请求实体
        MarketUserProfileSearchRequest request = super.buildCommonMarketUserProfileSearchRequest(ctx);
        // 从上下文获取挑选节点配置数据
        NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());
        // 挑选节点是在营销活动中,然后是对当前节点操作,所以请求实体需新增以下属性
        MarketSaleNodeDTO curMarketSaleNode = request.getMarketUserProfileSearchCondition().getCurMarketSaleNode();
        curMarketSaleNode.setOperation("pick");

        StatisDTO statis = new StatisDTO();
        // Any pick type other than "percent" falls back to a fixed count. A percent is truncated
        // to an integer and then made a fraction: a configured 25 becomes 0.25, and 12.7 becomes
        // 0.12.
        if ("percent".equals(nodeData.getPickType())) {
            statis.setPercent(nodeData.getPickPercent().intValue() / 100.0);
        } else {
            statis.setCount(nodeData.getPickCount());
        }
        List<StatisDTO> statisDTOList = Lists.newArrayList(statis);

        curMarketSaleNode.setStatisDTOList(statisDTOList);

        // 提交挑选营销活动搜索请求到马儿大数据任务中心
        Object response = horseRemoteService.submitMarketSaleSearchJob(request);

        super.execNodeSuccess(ctx, request, response);
    }


}
