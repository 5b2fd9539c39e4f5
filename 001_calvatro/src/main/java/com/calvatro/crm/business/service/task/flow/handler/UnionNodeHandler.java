/*
 * Submits a remote search job of type "union" built from the common request, then marks the node
 * successful with the request and response attached.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.service.task.remote.HorseRemoteService;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class UnionNodeHandler extends AbstractHandler {

    @Resource
    private HorseRemoteService horseRemoteService;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_UNION;
    }

    @Override
    public void execute(FlowContext ctx) {
        // The common builder fills the condition; only the operation is set here.
        MarketUserProfileSearchRequest request = super.buildCommonMarketUserProfileSearchRequest(ctx);
        request.getMarketUserProfileSearchCondition().getCurMarketSaleNode().setOperation("union");
        Object response = horseRemoteService.submitMarketSaleSearchJob(request);
        super.execNodeSuccess(ctx, request, response);
    }
}
