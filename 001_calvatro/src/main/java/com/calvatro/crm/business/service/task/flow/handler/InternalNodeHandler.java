/*
 * Sends an in-site message to the users who reach this node and records a per-user outcome.
 * execute checks the execution time, resolves the action page's node data, and picks the user
 * source from the first dependency: that node's records for an action dependency, otherwise the
 * remote user search. Each list of user ids goes to handleUserIdList, which looks up user info,
 * builds comma-joined id batches and calls the message service once per batch through the two
 * sendInternalMsg overloads. Records are saved, and the node's statistics depend on whether any
 * batch succeeded.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.service.task.flow.ImmediateInterruptedFlowException;
import com.calvatro.crm.model.account.dto.UserInfoResponseDTO;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.po.MktTaskNodePO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;
import com.calvatro.third.sms.service.constants.ChannelCodeEnum;
import com.calvatro.third.sms.service.model.request.SendAssignChannelRequest;
import com.calvatro.third.sms.service.model.request.SendBatchInnerMsgRequest;
import com.calvatro.third.sms.service.model.response.SendAssignChannelResponse;
import com.calvatro.third.sms.service.model.response.SendBatchInnerMsgResponse;
import com.calvatro.third.sms.service.writer.message.MessageWriteService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InternalNodeHandler extends AbstractHandler {

    private static final Logger logger = LoggerFactory.getLogger(InternalNodeHandler.class);

    @Autowired
    private UserFacade userFacade;

    @Resource
    private MessageWriteService messageWriteService;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_INTERNAL;
    }

    @Override
    public void execute(FlowContext ctx) {
        if (!super.isReachExecTime(ctx)) {
            super.execNodeStop(ctx);
            return;
        }

        NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());

        // The action page node data must exist; without it the flow is interrupted at once with an
        // error code, before any user is read.
        NodeData actionNodeData = getNodeDataByPageNodeId(ctx, nodeData.getActionPageNodeId());
        if (actionNodeData == null) {
            throw new ImmediateInterruptedFlowException("120102");
        }

        List<Long> dependNodeIds = super.parseDependNodeIds(ctx.getCurrFlowNode().getDependNodeIds());
        Long dependNodeId = dependNodeIds.get(0);
        MktTaskNodePO dependMktTaskNode = ctx.getTaskNodeMap().get(dependNodeId);

        // Users who come from an action node are read from that node's saved records; any other
        // dependency goes through queryUserFromHorseAndExec with its id.
        if (MktTaskConstant.ACTION_NODE_LIST_ACTION.contains(dependMktTaskNode.getNodeCode())) {
            super.queryUserFromNodeRecordAndExec(ctx, dependNodeId, new Function<List<Long>, Object>() {
                @Override
                public Object apply(List<Long> userIdList) {
                    handleUserIdList(ctx, userIdList, nodeData, actionNodeData);
                    return null;
                }
            });
        } else {
            super.queryUserFromHorseAndExec(ctx, dependNodeId, new Function<List<Long>, Object>() {
                @Override
                public Object apply(List<Long> userIdList) {
                    handleUserIdList(ctx, userIdList, nodeData, actionNodeData);
                    return null;
                }
            });
        }

        super.execNodeSuccess(ctx, null, null);
    }

    /**
     * Handles one list of user ids; an empty or null list returns before any record or statistic
     * is written. Users without info or without a mobile number fail at once, and the rest are
     * batched, sent and marked by their batch's outcome.
     */
    private void handleUserIdList(FlowContext ctx, List<Long> userIdList, NodeData nodeData, NodeData actionNodeData) {
        if (CollectionUtils.isEmpty(userIdList)) {
            return;
        }
        Map<Long, UserInfoResponseDTO> userId2InfoMap = Maps.newHashMap();

        List<UserInfoResponseDTO> userInfoList = this.userFacade.getUserInfoForUserId(userIdList);
        if (CollectionUtils.isNotEmpty(userInfoList)) {
            // Ids returned more than once keep their first info entry; an empty lookup leaves the
            // map empty, so every user fails below.
            userId2InfoMap = userInfoList.stream().collect(Collectors.toMap(UserInfoResponseDTO::getId, item -> item, (v1, v2) -> v1));
        }
        StringBuilder builder = new StringBuilder();
        UserInfoResponseDTO userInfo = null;
        int size = userIdList.size();
        int i = 1;
        //成功对象
        List<MktTaskNodeRecordMPO> success = new ArrayList<>();
        //失败对象
        List<MktTaskNodeRecordMPO> failure = new ArrayList<>();
        List<Boolean> sendResults = new ArrayList<>();
        //临时对象，要随着发送站内信成功或失败改变状态
        List<MktTaskNodeRecordMPO> taskNodeRecordTemp = new ArrayList<>();
        MktTaskNodeRecordMPO taskNodeRecord = null;
        for (Long userId : userIdList) {
            // Null ids are skipped with no record and without advancing the batch counter.
            if(null == userId) continue;
            taskNodeRecord = getNodeRecord(ctx, userId, null, null, null);
            userInfo = userId2InfoMap.get(userId);
            if (userInfo == null || StringUtils.isEmpty(userInfo.getMobile())) {
                taskNodeRecord.setStatus(MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
                taskNodeRecord.setMessage("没有查到用户信息");
                failure.add(taskNodeRecord);
                continue;
            }
            taskNodeRecordTemp.add(taskNodeRecord);
            builder.append(userInfo.getId() + "").append(",");
            //不足两千条，直接继续
            if(size < 2000){
                continue;
            }
            //达到两千条，开始发送站内信
            if (i % 2000 == 0) {
                sendInternalMsg(nodeData, actionNodeData, builder, success, failure, sendResults, taskNodeRecordTemp);
                // Both accumulators are replaced together, which keeps the builder non-empty
                // whenever the record list is, as the trailing-comma trim in sendInternalMsg
                // needs.
                taskNodeRecordTemp = new ArrayList<>();
                builder = new StringBuilder();
            }
            i = i + 1;
        }
        //发送站内信
        if(!taskNodeRecordTemp.isEmpty()){
            sendInternalMsg(nodeData, actionNodeData, builder, success, failure, sendResults, taskNodeRecordTemp);
        }
        saveNodeRecords(success);
        saveNodeRecords(failure);
        //判断发送站内信结果是否成功
        if(sendResults.stream().filter(s -> s).count() > 0){
            super.statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_SUCCESS);
        }else{
            super.statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
        }
    }

    /**
     * Sends one batch and moves its pending records into success or failure, setting status and
     * message on the records in place.
     */
    private void sendInternalMsg(NodeData nodeData, NodeData actionNodeData,
                                 StringBuilder builder, List<MktTaskNodeRecordMPO> success,
                                 List<MktTaskNodeRecordMPO> failure, List<Boolean> sendResults,
                                 List<MktTaskNodeRecordMPO> taskNodeRecordTemp) {
        // Drops the trailing comma, e.g. "3,8," becomes "3,8".
        String userIds = builder.substring(0, builder.length() - 1);
        boolean sendResult = sendInternalMsg(userIds, nodeData.getUserType(), nodeData);
        sendResults.add(sendResult);
        if (sendResult) {
            String message = "发送站内信成功,userIds=" + userIds + ",actionNodeData=" + JSONObject.toJSON(actionNodeData);
            success.addAll(
                    taskNodeRecordTemp
                    .stream()
                    .map(t -> {
                        t.setStatus(MktTaskConstant.NODE_RECORD_STATUS_SUCCESS);
                        t.setMessage(message);
                        return t;
                    })
                            .collect(Collectors.toList())
            );
        } else {
            String message = "发送站内信失败,userIds=" + userIds + ",param=" + JSONObject.toJSON(actionNodeData) + ",result=" + sendResult;
            failure.addAll(
                    taskNodeRecordTemp
                    .stream()
                    .map(t -> {
                        t.setStatus(MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
                        t.setMessage(message);
                        return t;
                    })
                            .collect(Collectors.toList())
            );
        }
    }

    /**
     * Returns true only when the service answers with an inner-message response whose status, as
     * text, equals "200"; a null response, a null inner response or any exception gives false.
     */
    private boolean sendInternalMsg(String userIds, Integer userType, NodeData nodeData) {

        SendBatchInnerMsgRequest innerMsgRequest = new SendBatchInnerMsgRequest();
        innerMsgRequest.setUserId(userIds);
        innerMsgRequest.setUserType(userType);
        // A fixed template code is used, and the node's template content is the only template
        // parameter.
        innerMsgRequest.setNodeCode("SMS_226421489");

        Map<String, Object> templateParams = new HashMap<>();
        templateParams.put("content", nodeData.getTemplateContent());
        innerMsgRequest.setTemplateParams(templateParams);

        SendAssignChannelRequest request = new SendAssignChannelRequest();
        // Only the inner channel is requested.
        request.setChannelCodes(Arrays.asList(ChannelCodeEnum.INNER.getCode()));
        request.setSendSiteInnerRequest(innerMsgRequest);
        try {
            SendAssignChannelResponse response = messageWriteService.sendAssignChannel(request);
            if (null == response) {
                return false;
            }
            SendBatchInnerMsgResponse innerMsgResponse = response.getSendBatchInnerMsgResponse();
            if (null == innerMsgResponse) {
                return false;
            }
            return Objects.equals(innerMsgResponse.getStatus() + "", "200");
        } catch (Exception e) {
            logger.error("{}", e);
        }
        return false;
    }

}
