/*
 * Handles an analysis step of a task flow. Once the node's execution time is reached, it takes the
 * node this one depends on and loads the users that node reached. It then saves a success record
 * for each user and marks itself successful. Users come from the dependency's node records when
 * its code is in the action-node list, otherwise through queryUserFromHorseAndExec. Both paths
 * hand the user ids to the same record-saving callback.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.po.MktTaskNodePO;

import java.util.List;
import java.util.function.Function;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * 分析节点处理器
 */
@Component
public class AnalysisNodeHandler extends AbstractHandler {

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_ANALYSIS;
    }

    @Override
    public void execute(final FlowContext ctx) {
        // When the base-class time check fails, the node is stopped and nothing is queried or
        // recorded.
        if (!super.isReachExecTime(ctx)) {
            super.execNodeStop(ctx);
            return;
        }
        List<Long> dependNodeIds = super.parseDependNodeIds(ctx.getCurrFlowNode().getDependNodeIds());
        //目前分析节点只处理第一个依赖节点
        Long dependNodeId = dependNodeIds.get(0);
        // Expects at least one dependency id and a matching entry in the task node map; an empty
        // list or an absent node makes these lines throw.
        MktTaskNodePO dependMktTaskNode = ctx.getTaskNodeMap().get(dependNodeId);
        if (MktTaskConstant.ACTION_NODE_LIST_ACTION.contains(dependMktTaskNode.getNodeCode())) {           
            queryUserFromNodeRecordAndExec(ctx, dependNodeId, new Function<List<Long>, Object>() {
                @Override
                public Object apply(List<Long> userIdList) {
                    handleUserIdList(ctx, userIdList);
                    return null;
                }
            });           
        } else {
            queryUserFromHorseAndExec(ctx, dependNodeId, new Function<List<Long>, Object>() {
                @Override
                public Object apply(List<Long> userIdList) {
                    handleUserIdList(ctx, userIdList);
                    return null;
                }
            });           
        }
        // Reached once the query call returns; the node is marked successful whether or not any
        // user was found.
        super.execNodeSuccess(ctx, null, null);
    }

    /**
     * 为查询到的用户保存执行成功的节点记录
     * @param ctx
     * @param userIdList
     */
    private void handleUserIdList(FlowContext ctx, List<Long> userIdList) {
        // A null or empty list saves nothing.
        if (CollectionUtils.isNotEmpty(userIdList)) {
            for (Long userId : userIdList) {
                super.saveNodeRecord(ctx, userId, MktTaskConstant.NODE_RECORD_STATUS_SUCCESS, "执行成功");
            }
        }
    }
}
