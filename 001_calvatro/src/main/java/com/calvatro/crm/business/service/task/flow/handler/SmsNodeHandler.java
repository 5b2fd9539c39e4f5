/*
 * Sends one SMS template to every user handed to this marketing-flow node and records a per-user
 * outcome. execute first checks that the node's run time has arrived and that its action node
 * exists. It then picks the user source from the node code of the first dependency, node records
 * or the remote search, and passes each user-id list it gets to handleUserIdList. That method
 * looks up mobiles, groups them into comma-joined batches and sends each batch through sendSms.
 * Success and failure records are then saved, and the node's statistic is set from whether any
 * batch went out.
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
import com.calvatro.third.sms.service.model.request.SendSmsRequest;
import com.calvatro.third.sms.service.model.response.SendAssignChannelResponse;
import com.calvatro.third.sms.service.model.response.SendSmsResponse;
import com.calvatro.third.sms.service.writer.message.MessageWriteService;

import java.util.ArrayList;
import java.util.Collections;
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
public class SmsNodeHandler extends AbstractHandler {

    private static final Logger logger = LoggerFactory.getLogger(SmsNodeHandler.class);

    /**
     * Resolves user ids to user info; only the mobile number is used here.
     */
    @Autowired
    private UserFacade userFacade;

    /**
     * Remote message service that performs the actual SMS send.
     */
    @Resource
    private MessageWriteService messageWriteService;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_SMS;
    }

    @Override
    public void execute(final FlowContext ctx) {
        // Before the scheduled time the node is stopped rather than failed, and nothing further
        // runs.
        if (!super.isReachExecTime(ctx)) {
            super.execNodeStop(ctx);
            return;
        }
        final NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());
        // The action node is found by the page node id stored in this node's data; its data goes
        // into the record messages, not into the SMS request.
        final NodeData actionNodeData = getNodeDataByPageNodeId(ctx, nodeData.getActionPageNodeId());
        if (actionNodeData == null) {
            // A missing action node aborts the flow at once with this error code, before any user
            // is queried.
            throw new ImmediateInterruptedFlowException("120102");
        }
        // Only the first dependency node is used as the source of users, even if several are
        // listed.
        List<Long> dependNodeIds = super.parseDependNodeIds(ctx.getCurrFlowNode().getDependNodeIds());
        Long dependNodeId = dependNodeIds.get(0);
        final MktTaskNodePO dependMktTaskNode = ctx.getTaskNodeMap().get(dependNodeId);
        // Dependencies whose node code is in the action-node list supply users from their saved
        // node records; any other dependency is queried through the remote search. Both paths feed
        // the same handleUserIdList.
        if (MktTaskConstant.ACTION_NODE_LIST_ACTION.contains(dependMktTaskNode.getNodeCode())) {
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
        // Success is marked only after the query call has returned; no request or response is
        // attached.
        super.execNodeSuccess(ctx, null, null);
    }

    /**
     * Handles one list of user ids. Each id with a mobile is appended to the current batch and
     * each id without one becomes a failure record at once. Batches are sent, then every collected
     * record is saved and the node statistic is updated. An empty or null list returns before any
     * lookup, record or statistic.
     */
    private void handleUserIdList(FlowContext ctx, List<Long> userIdList, NodeData nodeData, NodeData actionNodeData) {
        if (CollectionUtils.isEmpty(userIdList)) {
            return;
        }
        Map<Long, UserInfoResponseDTO> userId2InfoMap = Maps.newHashMap();
        List<UserInfoResponseDTO> userInfoList = userFacade.getUserInfoForUserId(userIdList);
        if(CollectionUtils.isNotEmpty(userInfoList)){
            // Duplicate ids in the lookup result keep the first entry; ids the facade does not
            // return are simply absent from the map and fail below.
            userId2InfoMap = userInfoList.stream().collect(Collectors.toMap(UserInfoResponseDTO::getId, item -> item, (v1, v2) -> v1));
        }
        Long taskId = ctx.getCurrFlowNode().getTaskId();
        Long nodeId = ctx.getCurrFlowNode().getNodeId();
        StringBuilder batchId = new StringBuilder();
        // All batches of one node share this id, for example task 12 and node 34 give "12,34".
        batchId.append(taskId).append(",").append(nodeId);
        logger.info("taskId:{},nodeId:{},batchId:{}",taskId,nodeId,batchId);
        StringBuilder mobileBuilder = new StringBuilder();
        UserInfoResponseDTO userInfo = null;
        int size = userIdList.size();
        int i = 1;
        List<MktTaskNodeRecordMPO> success = new ArrayList<>();
        List<MktTaskNodeRecordMPO> failure = new ArrayList<>();
        List<Boolean> sendResults = new ArrayList<>();
        List<MktTaskNodeRecordMPO> taskNodeRecordTemp = new ArrayList<>();
        MktTaskNodeRecordMPO taskNodeRecord = null;
        for (Long userId : userIdList) {
            // Null ids are skipped without any record.
            if(null == userId){
                continue;
            }
            taskNodeRecord = getNodeRecord(ctx, userId, null, null, null);
            userInfo = userId2InfoMap.get(userId);
            // Users with no info or an empty mobile get a failure record now and are never part of
            // a send.
            if(userInfo == null || StringUtils.isEmpty(userInfo.getMobile())){
                taskNodeRecord.setStatus(MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
                taskNodeRecord.setMessage("没有查到用户信息");
                failure.add(taskNodeRecord);
                continue;
            }
            taskNodeRecordTemp.add(taskNodeRecord);
            mobileBuilder.append(userInfo.getMobile()).append(",");
            // Size counts every id in the list, nulls and failures included. Below 2000 ids, i is
            // never advanced, so all mobiles go out in the single send after the loop.
            if(size < 2000){
                continue;
            }
            // large lists are sent in batches of 2000 mobiles
            if (i % 2000 == 0) {
                // i counts only users that were added to the batch. With 4500 valid users, sends
                // happen when i reaches 2000 and 4000, and the remaining 500 go out after the
                // loop.
                sendSms(nodeData,actionNodeData,batchId,mobileBuilder,success,failure,sendResults,taskNodeRecordTemp);
                taskNodeRecordTemp = new ArrayList<>();
                mobileBuilder = new StringBuilder();
            }
            i ++;
        }
        // Sends whatever is left over; this length check also prevents a send of an empty batch.
        if(mobileBuilder.length() > 0){
            sendSms(nodeData,actionNodeData,batchId,mobileBuilder,success,failure,sendResults,taskNodeRecordTemp);
        }
        // Failure records include both users without a mobile and users whose batch send failed.
        saveNodeRecords(success);
        saveNodeRecords(failure);

        // A single successful batch is enough to mark the node a success; if no batch was sent at
        // all, the list is empty and the node counts as failed.
        if (sendResults.stream().filter(s -> s).count() > 0) {
            super.statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_SUCCESS);
        } else {
            super.statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
        }
    }

    /**
     * Sends one batch and gives every record in it the same status and message. Callers must pass
     * a non-empty builder that ends with a comma.
     */
    private void sendSms(NodeData nodeData, NodeData actionNodeData, StringBuilder batchId,
                         StringBuilder builder, List<MktTaskNodeRecordMPO> success,
                         List<MktTaskNodeRecordMPO> failure,List<Boolean> sendResults,
                         List<MktTaskNodeRecordMPO> taskNodeRecordTemp){
        // Drops the trailing comma left by the append in the loop.
        String mobiles = builder.substring(0,builder.length()-1);
        boolean sendResult = sendSms(batchId.toString(),mobiles, nodeData);
        // One boolean per batch; the caller uses this list to decide the node statistic.
        sendResults.add(sendResult);
        if (sendResult) {
            // The message carries the whole batch's mobile list and the action node data as JSON,
            // so it is identical for up to 2000 records.
            String message = "发送短信成功,mobile=" + mobiles + ",actionNodeData=" + JSONObject.toJSON(actionNodeData);
            success.addAll(taskNodeRecordTemp.stream().map(t->{
                t.setStatus(MktTaskConstant.NODE_RECORD_STATUS_SUCCESS);
                t.setMessage(message);
                return t;
            }).collect(Collectors.toList()));
        } else {
            String message = "发送短信失败,mobile=" + mobiles + ",param=" + JSONObject.toJSON(actionNodeData) + ",result=" + sendResult;
            failure.addAll(taskNodeRecordTemp.stream().map(t->{
                t.setStatus(MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
                t.setMessage(message);
                return t;
            }).collect(Collectors.toList()));
        }
    }

    /**
     * Returns true only when the service answers with status 200; every other outcome, thrown
     * exceptions included, is reported as false.
     */
    private boolean sendSms(String batchId, String mobile, NodeData nodeData) {
        String templateCode = nodeData.getTemplateCode();
        logger.info("mobile:{}, templateCode:{}", mobile, templateCode);
        // Without a template code nothing is sent, and the whole batch is recorded as failed.
        if (StringUtils.isBlank(templateCode)) {
            logger.info("isBlank templateCode");
            return false;
        }
        SendSmsRequest smsRequest = new SendSmsRequest();
        smsRequest.setBatchId(batchId);
        smsRequest.setMobile(mobile);
        smsRequest.setNodeCode(templateCode);
        // The service is asked to skip its own check and to use only the SMS channel.
        smsRequest.setNeedCheck(Boolean.FALSE);
        SendAssignChannelRequest request = new SendAssignChannelRequest();
        request.setChannelCodes(Collections.singletonList(ChannelCodeEnum.SMS.getCode()));
        request.setSendSmsRequest(smsRequest);
        try {
            SendAssignChannelResponse response = messageWriteService.sendAssignChannel(request);
            if(null == response){
                return false;
            }
            SendSmsResponse smsResponse = response.getSendSmsResponse();
            if(null == smsResponse){
                return false;
            }
            // Concatenating with "" compares the status as text, so a numeric or string 200 both
            // match and a null status does not.
            return Objects.equals(smsResponse.getStatus() + "", "200");
        } catch (Exception e) {
            // Catching here keeps one failed batch from stopping the remaining batches and the
            // saving of records.
            logger.error("{}",e);
            return false;
        }
    }
}
