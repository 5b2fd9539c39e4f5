/*
 * Sends an app push to users reached by a marketing flow. execute checks the node's scheduled
 * time, resolves the action node's configuration and picks the user source from the first
 * dependency node. It then hands each fetched user list to handleUserIdList. That method looks up
 * user details and turns users without info or a mobile number into failure records. It sends the
 * rest in comma-separated batches through the messaging service, copies each batch's outcome onto
 * its users' records, saves all records, and counts the node as succeeded when at least one batch
 * was accepted.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.alibaba.fastjson.JSONArray;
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
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.third.sms.service.constants.ChannelCodeEnum;
import com.calvatro.third.sms.service.model.request.SendAppPushRequest;
import com.calvatro.third.sms.service.model.request.SendAssignChannelRequest;
import com.calvatro.third.sms.service.model.response.SendAppPushResponse;
import com.calvatro.third.sms.service.model.response.SendAssignChannelResponse;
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

/**
 * push节点处理器
 */
@Component
public class PushNodeHandler extends AbstractHandler {
    private static final Logger logger = LoggerFactory.getLogger(PushNodeHandler.class);

    @Autowired
    private UserFacade userFacade;

    @Resource
    private MessageWriteService messageWriteService;

    @Resource
    private PageInfoManager pageInfoManager;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_PUSH;
    }

    @Override
    public void execute(FlowContext ctx) {
        // Before the scheduled time the node is stopped, and nothing is sent or recorded.
        if (!super.isReachExecTime(ctx)) {
            super.execNodeStop(ctx);
            return;
        }

        NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());

        // The push settings come from this node's data, while the action node, found by its page
        // node id, only feeds the log messages on each record.
        NodeData actionNodeData = getNodeDataByPageNodeId(ctx, nodeData.getActionPageNodeId());

        if (actionNodeData == null) {
            // A missing action node ends execution by throwing, so no users are fetched and
            // success is never reported.
            throw new ImmediateInterruptedFlowException("120102");
        }

        List<Long> dependNodeIds = parseDependNodeIds(ctx.getCurrFlowNode().getDependNodeIds());
        // Only the first dependency is used, and get(0) throws if the parsed list is empty.
        Long dependNodeId = dependNodeIds.get(0);
        MktTaskNodePO dependMktTaskNode = ctx.getTaskNodeMap().get(dependNodeId);
        // Dependencies whose node code is in the action list supply users from their saved node
        // records. Any other dependency has its users fetched through queryUserFromHorseAndExec.
        if (MktTaskConstant.ACTION_NODE_LIST_ACTION.contains(dependMktTaskNode.getNodeCode())) {
            queryUserFromNodeRecordAndExec(ctx, dependNodeId, new Function<List<Long>, Object>() {
                @Override
                public Object apply(List<Long> userIdList) {
                    // 发送消息
                    handleUserIdList(ctx, userIdList, nodeData, actionNodeData);
                    return null;
                }
            });
        } else {
            queryUserFromHorseAndExec(ctx, dependNodeId, new Function<List<Long>, Object>() {
                @Override
                public Object apply(List<Long> userIdList) {
                    // 发送消息
                    handleUserIdList(ctx, userIdList, nodeData, actionNodeData);
                    return null;
                }
            });
        }

        // Success is reported with no request or response, after the chosen query has been given
        // the callback.
        super.execNodeSuccess(ctx, null, null);
    }

    /**
     * Handles one fetched user list. A null or empty list returns at once, with no records saved
     * and no node statistics updated.
     */
    private void handleUserIdList(FlowContext ctx, List<Long> userIdList, NodeData nodeData, NodeData actionNodeData) {
        if (CollectionUtils.isEmpty(userIdList)) {
            return;
        }

        Map<Long, UserInfoResponseDTO> userId2InfoMap = Maps.newHashMap();
        List<UserInfoResponseDTO> userInfoList = userFacade.getUserInfoForUserId(userIdList);
        if (CollectionUtils.isNotEmpty(userInfoList)) {
            // If user info holds duplicate ids, the first entry is kept.
            userId2InfoMap = userInfoList.stream().collect(Collectors.toMap(UserInfoResponseDTO::getId, item -> item, (v1, v2) -> v1));
        }

        String mallSysCode = nodeData.getMallSysCode();
        Integer userType = nodeData.getUserType();
        logger.info("mallSysCode:{},userType:{}", mallSysCode, userType);
        // A null app id, when no config entry matches, does not stop the sends.
        String pushAppId = this.getPushAppId(mallSysCode, userType);
        logger.info("pushAppId:{}", pushAppId);
        StringBuilder builder = new StringBuilder();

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
            if (null == userId) {
                continue;
            }
            taskNodeRecord = getNodeRecord(ctx, userId, null, null, null);
            userInfo = userId2InfoMap.get(userId);
            // Users with no info or an empty mobile are never sent to. They still get a failure
            // record.
            if (null == userInfo || StringUtils.isEmpty(userInfo.getMobile())) {
                taskNodeRecord.setStatus(MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
                taskNodeRecord.setMessage("没有查到用户信息");
                failure.add(taskNodeRecord);
                continue;
            }
            taskNodeRecordTemp.add(taskNodeRecord);

            builder.append(userInfo.getId() + "").append(",");
            // A list of fewer than 2000 ids, counting null and unmatched ones, goes out as one
            // batch after the loop. For larger lists, i counts only the users added to the batch.
            // With 4500 sendable users, batches go out at the 2000th and 4000th user, and the last
            // 500 are sent after the loop.
            if (size < 2000) {
                continue;
            }
            if (i % 2000 == 0) {
                push(nodeData, actionNodeData, pushAppId, builder, success, failure, sendResults, taskNodeRecordTemp);
                // Fresh buffers start the next batch. The records just pushed now sit in success
                // or failure.
                taskNodeRecordTemp = new ArrayList<>();
                builder = new StringBuilder();
            }
            i++;
        }
        // 推送剩余未满一批的用户
        if (builder.length() > 0) {
            push(nodeData, actionNodeData, pushAppId, builder, success, failure, sendResults, taskNodeRecordTemp);
        }
        // 保存执行记录
        saveNodeRecords(success);
        saveNodeRecords(failure);
        // One accepted batch is enough to mark the node as succeeded. With no batches at all, for
        // example when every user lacked info, the node is counted as failed.
        if (sendResults.stream().filter(s -> s).count() > 0) {
            super.statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_SUCCESS);
        } else {
            super.statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
        }
    }

    /**
     * Sends one batch and stamps each pending record with the outcome and a message quoting the id
     * list and the action node data.
     */
    private void push(NodeData nodeData, NodeData actionNodeData, String pushAppId, StringBuilder builder, List<MktTaskNodeRecordMPO> success, List<MktTaskNodeRecordMPO> failure, List<Boolean> sendResults, List<MktTaskNodeRecordMPO> taskNodeRecordTemp) {
        // Drops the trailing comma. Both callers reach this only after at least one id was
        // appended, so the builder is not empty.
        String userIds = builder.substring(0, builder.length() - 1);

        boolean sendResult = push(pushAppId, userIds, nodeData);
        sendResults.add(sendResult);

        if (sendResult) {
            String message = "push成功,userIds=" + userIds + ",actionNodeData=" + JSONObject.toJSON(actionNodeData);
            success.addAll(taskNodeRecordTemp.stream().map(t -> {
                t.setStatus(MktTaskConstant.NODE_RECORD_STATUS_SUCCESS);
                t.setMessage(message);
                return t;
            }).collect(Collectors.toList()));
        } else {
            String message = "push失败,userIds=" + userIds + ",param=" + JSONObject.toJSON(actionNodeData) + ",result=" + sendResult;
            failure.addAll(taskNodeRecordTemp.stream().map(t -> {
                t.setStatus(MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
                t.setMessage(message);
                return t;
            }).collect(Collectors.toList()));
        }
    }

    /**
     * Builds a request for the app push channel alone, carrying the batch's ids as register ids
     * and the node's template content as the content parameter.
     */
    private boolean push(String pushAppId, String userIds, NodeData nodeData) {
        SendAppPushRequest pushRequest = new SendAppPushRequest();
        pushRequest.setPushAppId(pushAppId);
        pushRequest.setRegisterIds(userIds);
        pushRequest.setNodeCode("SMS_226421489");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", nodeData.getTemplateContent());
        pushRequest.setTemplateParams(paramsMap);
        SendAssignChannelRequest request = new SendAssignChannelRequest();
        request.setChannelCodes(Arrays.asList(ChannelCodeEnum.APP_PUSH.getCode()));
        request.setSendAppPushRequest(pushRequest);

        try {
            SendAssignChannelResponse response = messageWriteService.sendAssignChannel(request);
            if (null == response) {
                return false;
            }
            SendAppPushResponse appPushResponse = response.getSendAppPushResponse();
            if (null == appPushResponse) {
                return false;
            }
            // A send counts as accepted only when the status, as text, equals "200". A null
            // response or a null push response returns false, and so does any thrown exception,
            // which is logged.
            return Objects.equals(appPushResponse.getStatus() + "", "200") ? true : false;
        } catch (Exception e) {
            logger.error("{}", e);
        }
        return false;
    }

    /**
     * Reads a JSON array from page config. Each element is an object keyed by mall system code,
     * and its value is an array of objects holding userType and appId. Returns the appId of the
     * first entry under a matching code whose userType matches, or null if none does.
     */
    private String getPushAppId(String mallSysCode, Integer userType) {
        String key = "masgger.jzt.pushAppIds";
        String pushAppIds = pageInfoManager.getStringByKey(key);
        logger.info("pushAppIds:{}", pushAppIds);
        JSONArray mallSysEntries = JSONObject.parseArray(pushAppIds);
        JSONObject object = null;
        JSONArray appIdEntries = null;
        for (Object mallSysEntry : mallSysEntries) {
            if (null == mallSysEntry) {
                continue;
            }
            object = JSONObject.parseObject(mallSysEntry.toString());
            if (null != object && object.containsKey(mallSysCode)) {
                appIdEntries = object.getJSONArray(mallSysCode);
                for (Object appIdEntry : appIdEntries) {
                    if (null == appIdEntry) {
                        continue;
                    }
                    object = JSONObject.parseObject(appIdEntry.toString());
                    if (null != object && object.containsKey("userType")) {
                        // userType is compared as text, so a stored 1 matches Integer 1, and a
                        // null userType becomes the text "null".
                        if (Objects.equals(object.getString("userType"), userType + "")) {
                            return object.getString("appId");
                        }
                    }
                }
            }
        }
        return null;
    }

}
