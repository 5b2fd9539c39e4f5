/*
 * Sends a configured WeChat template message to each user reached by a marketing-task flow node
 * and records the outcome for each user. execute checks the node's execution time, then loads this
 * node's NodeData and the NodeData of the page node it references for action values. It picks the
 * user source from the single upstream node: node records when that node's code is an action code,
 * otherwise queryUserFromHorseAndExec. Each user-id list goes to handleUserIdList, which loads
 * user info, builds the message per user, calls WechatApi, and saves a success or failure record
 * plus a statistic. The node is marked successful once the chosen query helper returns.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.service.task.flow.ImmediateInterruptedFlowException;
import com.calvatro.crm.model.account.dto.UserInfoResponseDTO;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.MiniProgramJumpPage;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.dto.WechatVariable;
import com.calvatro.crm.model.task.po.MktTaskNodePO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.weixin.mp.core.WechatApi;
import com.calvatro.weixin.mp.model.TemplateMessageSend;
import com.calvatro.weixin.mp.model.WechatMessageObj;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WechatNodeHandler extends AbstractHandler {

    private static final Logger logger = LoggerFactory.getLogger(WechatNodeHandler.class);

    @Autowired
    private UserFacade userFacade;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_WECHAT;
    }

    @Override
    public void execute(FlowContext ctx) {
        // When the execution time has not been reached, the node is stopped and no users are
        // queried or messaged.
        if (!super.isReachExecTime(ctx)) {
            super.execNodeStop(ctx);
            return;
        }
        NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());
        // Values such as integral, growth, coupon name and promotion name come from the page node
        // referenced by actionPageNodeId, not from this node.
        NodeData actionNodeData = getNodeDataByPageNodeId(ctx, nodeData.getActionPageNodeId());

        if (actionNodeData == null) {
            // Throws ImmediateInterruptedFlowException with code 120103, so no message is sent and
            // execNodeSuccess is never reached.
            throw new ImmediateInterruptedFlowException("120103");
        }

        // Only the first parsed id is used; an empty list would make get(0) throw
        // IndexOutOfBoundsException.
        List<Long> dependNodeIds = super.parseDependNodeIds(ctx.getCurrFlowNode().getDependNodeIds());
        //肯定存在依赖节点且只有一个
        Long dependNodeId = dependNodeIds.get(0);
        // The upstream node's code decides where the user ids come from: node records for action
        // codes, the other helper for everything else.
        MktTaskNodePO dependMktTaskNode = ctx.getTaskNodeMap().get(dependNodeId);
        // 如果这个依赖是行为节点，那么直接从节点记录中拿用户
        if (MktTaskConstant.ACTION_NODE_LIST_ACTION.contains(dependMktTaskNode.getNodeCode())) {
            // Both branches pass the same callback, which only has side effects and returns null.
            queryUserFromNodeRecordAndExec(ctx, dependNodeId, new Function<List<Long>, Object>() {
                @Override
                public Object apply(List<Long> userIdList) {
                    handleUserIdList(ctx, userIdList, nodeData, actionNodeData);
                    return null;
                }
            });
        } else {
            queryUserFromHorseAndExec(ctx, dependNodeId, new Function<List<Long>, Object>() {
                @Override
                public Object apply(List<Long> userIdList) {
                    handleUserIdList(ctx, userIdList, nodeData, actionNodeData);
                    return null;
                }
            });
        }
        // Reached only if neither the query helper nor a callback threw; per-user send failures
        // are caught inside handleUserIdList and do not prevent this.
        super.execNodeSuccess(ctx, null, null);
    }

    /**
     * A null or empty list does nothing, so no records or statistics are written.
     */
    private void handleUserIdList(FlowContext ctx, List<Long> userIdList, NodeData nodeData, NodeData actionNodeData) {
        if (CollectionUtils.isNotEmpty(userIdList)) {
            Map<Long, UserInfoResponseDTO> userId2InfoMap = Maps.newHashMap();
            // All ids are resolved in one batch call rather than one call per user.
            List<UserInfoResponseDTO> userInfoList = userFacade.getUserInfoForUserId(userIdList);
            if (CollectionUtils.isNotEmpty(userInfoList)) {
                // Indexed by user id; if the facade returns the same id twice, the merge function
                // keeps the first entry. Ids missing from the result map to null below.
                userId2InfoMap = userInfoList.stream().collect(Collectors.toMap(UserInfoResponseDTO::getId, item -> item, (v1, v2) -> v1));
            }
            // One TemplateMessageSend is reused across the loop. Template id and page path are
            // fixed for the node, while data and openId are overwritten for each user before
            // sending, so each stored JSON shows that user's values.
            TemplateMessageSend templateMessageSend = new TemplateMessageSend();
            templateMessageSend.setTemplateId(nodeData.getTemplateCode());
            templateMessageSend.setPagePath(MiniProgramJumpPage.getPagePathByPageType(nodeData.getJumpPageType()));
            for (Long userId : userIdList) {
                UserInfoResponseDTO userInfo = userId2InfoMap.get(userId);
                // A user fails when not found or when the mobile is empty, even though the message
                // is addressed by openId. This check also guarantees that the mobile fallback in
                // getMessageObjValue is non-empty.
                if (userInfo == null || StringUtils.isEmpty(userInfo.getMobile())) {
                    super.saveNodeRecord(ctx, userId, MktTaskConstant.NODE_RECORD_STATUS_FAILURE, "没有查到用户信息");
                    super.statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
                    continue;
                }
                // Without an OAuth open id there is no WeChat recipient, so the user is recorded
                // as failed.
                if (StringUtils.isEmpty(userInfo.getOauthOpenId())) {
                    super.saveNodeRecord(ctx, userId, MktTaskConstant.NODE_RECORD_STATUS_FAILURE, "该用户没有绑定微信号");
                    super.statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
                    continue;
                }
                // Variables are evaluated per user because memberName depends on the user; a null
                // or empty variable list sends an empty data list.
                List<WechatMessageObj> data = Lists.newArrayList();
                List<WechatVariable> wechatVariableList = nodeData.getTemplateVariableList();
                if (CollectionUtils.isNotEmpty(wechatVariableList)) {
                    for (WechatVariable wechatVariable : wechatVariableList) {
                        String messageObjValue = getMessageObjValue(actionNodeData, wechatVariable, userInfo);
                        data.add(new WechatMessageObj(wechatVariable.getVariableTpl(), messageObjValue));
                    }
                }
                templateMessageSend.setData(data);
                templateMessageSend.setOpenId(userInfo.getOauthOpenId());
                // Any exception from the send is logged and stored with the message JSON and the
                // exception text, and the loop moves on to the next user.
                try {
                    WechatApi.sendTemplateMessage(templateMessageSend);
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    logger.info("发送微信失败，runId={},nodeId={},userId={}", ctx.getTaskRun().getId(), ctx.getCurrFlowNode().getNodeId(), userId, e);
                    super.saveNodeRecord(ctx, userId, MktTaskConstant.NODE_RECORD_STATUS_FAILURE, "发送微信失败" + JSON.toJSONString(templateMessageSend) + "|" + e.getMessage());
                    super.statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
                    continue;
                }
                // Success is recorded only when sendTemplateMessage returned without throwing.
                super.saveNodeRecord(ctx, userId, MktTaskConstant.NODE_RECORD_STATUS_SUCCESS, "发送微信成功" + JSON.toJSONString(templateMessageSend));
                super.statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_SUCCESS);
            }

        }
    }

    /**
     * Maps the variable's select key to a value. For example, memberName with an empty nickname
     * yields the mobile, and integral 50 yields "50". Unknown keys and absent values give null.
     */
    private String getMessageObjValue(NodeData actionNodeData, WechatVariable wechatVariable, UserInfoResponseDTO userInfo) {
        if ("memberName".equals(wechatVariable.getSelect())) {
            return StringUtils.isNotEmpty(userInfo.getNickname()) ? userInfo.getNickname() : userInfo.getMobile();
        } else if ("integral".equals(wechatVariable.getSelect())) {
            return actionNodeData.getIntegral() != null ? String.valueOf(actionNodeData.getIntegral()) : null;
        } else if ("growth".equals(wechatVariable.getSelect())) {
            return actionNodeData.getGrowthVal() != null ? String.valueOf(actionNodeData.getGrowthVal()) : null;
        } else if ("couponName".equals(wechatVariable.getSelect())) {
            return StringUtils.isNotEmpty(actionNodeData.getCouponThemeName()) ? actionNodeData.getCouponThemeName() : null;
        } else if ("promotionName".equals(wechatVariable.getSelect())) {
            return StringUtils.isNotEmpty(actionNodeData.getPromotionName()) ? actionNodeData.getPromotionName() : null;
        } else if ("input".equals(wechatVariable.getSelect())) {
            return StringUtils.isNotEmpty(wechatVariable.getInput()) ? wechatVariable.getInput() : null;
        }
        return null;
    }

}
