/*
 * Starts a flow from a user group by submitting a remote search job for the current node. A
 * dynamic group sends its stored condition, converted to a search condition. Any other group type
 * sends just the group id. The job's response is not kept, and success is recorded with no request
 * or response attached.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.mapper.group.UserGroupMapper;
import com.calvatro.crm.business.service.search.UserProfileSearchService;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.service.task.remote.HorseRemoteService;
import com.calvatro.crm.model.common.enums.GroupTypeEnum;
import com.calvatro.crm.model.group.dto.ConditionValueDTO;
import com.calvatro.crm.model.group.po.UserGroupPO;
import com.calvatro.crm.model.search.MarketSaleNodeDTO;
import com.calvatro.crm.model.search.MarketUserProfileSearchCondition;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.project.support.base.db.Q;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class UserNodeHandler extends AbstractHandler {

    @Resource
    private HorseRemoteService horseRemoteService;

    @Resource
    private UserGroupMapper userGroupMapper;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_USER;
    }

    @Override
    public void execute(FlowContext ctx) {
        MarketUserProfileSearchCondition condition = new MarketUserProfileSearchCondition();
        condition.setRunId(ctx.getTaskRun().getId());
        final NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());
        // Only the id, type and stored condition are loaded, which is all the branch below needs.
        UserGroupPO userGroup = userGroupMapper.get(
                new Q("id","groupType","conditionValue")
                .eq("id",nodeData.getUserGroupId()));
        // Dynamic groups are described by a JSON condition stored on the group, so the search runs
        // on that condition instead of on group membership.
        if (GroupTypeEnum.DYNAMIC.getValue().equals(userGroup.getGroupType())) {
            ConditionValueDTO cvDto = JSON.parseObject(userGroup.getConditionValue(),ConditionValueDTO.class);
            condition.setUserProfileSearchCondition(UserProfileSearchService.convertToSearchCondition(cvDto));
        } else {
            // Any non-dynamic group is searched by its id.
            condition.setGroupId(nodeData.getUserGroupId());
        }

        // The current node is built with the shared helper from this node's id alone; no operation
        // is set here, unlike the other search handlers.
        MarketSaleNodeDTO currMarketSaleNode = super.buildCommonCurrMarketSaleNodeDTO(ctx.getCurrFlowNode().getNodeId());

        condition.setCurMarketSaleNode(currMarketSaleNode);
        MarketUserProfileSearchRequest request = new MarketUserProfileSearchRequest();
        request.setMarketUserProfileSearchCondition(condition);
        request.setCompanyId(SystemContext.getCompanyId());
        // The returned value is discarded, so no response reaches the node record.
        horseRemoteService.submitMarketSaleSearchJob(request);
        super.execNodeSuccess(ctx, null, null);
    }
}
