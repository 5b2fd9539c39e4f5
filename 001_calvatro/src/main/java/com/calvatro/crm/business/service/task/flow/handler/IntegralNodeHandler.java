/*
 * Grants or deducts points for each user returned by the remote user search, with one account call
 * per user. Before the execution time it stops the node and returns without touching anything.
 * Otherwise it derives a process type and a single process-detail object from the node data. It
 * then passes queryUserFromHorseAndExec a function that posts a point change for every user id it
 * gets, collecting success and failure records and saving them. The node is reported successful
 * after the helper returns, even if some or all users failed.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.model.account.dto.AccountDTO;
import com.calvatro.crm.model.account.enums.ProcessTypeEnum;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.dto.NodeDataConstant;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IntegralNodeHandler extends AbstractHandler {

    private static final Logger logger = LoggerFactory.getLogger(IntegralNodeHandler.class);

    @Autowired
    private UserFacade userFacade;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_INTEGRAL;
    }

    @Override
    public void execute(FlowContext ctx) {
        // The early return after stopping keeps the node from sending anything before its
        // scheduled time.
        if (!super.isReachExecTime(ctx)) {
            super.execNodeStop(ctx);
            return;
        }

        NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());

        JSONObject processDetail = new JSONObject();
        processDetail.put("channelCode", nodeData.getChannelCode());
        Integer processType;
        // Only the minus send method deducts; every other value, null included, grants, and the
        // amount itself is never negated.
        if (NodeDataConstant.SEND_METHOD_MINUS.equals(nodeData.getSendMethod())) {
            processDetail.put("message", "主动营销扣积分");
            processType = ProcessTypeEnum.MKT_TASK_MINUS_POINT.getType();
        } else {
            processDetail.put("message", "主动营销发积分");
            processType = ProcessTypeEnum.MKT_TASK_SEND_POINT.getType();
        }
        processDetail.put("opeReason", nodeData.getSendReason());

        // No dependency id is given, so the user search is not tied to a particular upstream node.
        super.queryUserFromHorseAndExec(ctx, null, new Function<List<Long>, Object>() {
            @Override
            public Object apply(List<Long> userIdList) {
                List<MktTaskNodeRecordMPO> success = new ArrayList<>();
                List<MktTaskNodeRecordMPO> failure = new ArrayList<>();
                for (Long userId : userIdList) {
                    try {
                        AccountDTO accountParam = new AccountDTO();
                        accountParam.setEntityId(userId);
                        // The key is identical for all users of one run and node, e.g. run 15 and
                        // node 7 give "15,7".
                        accountParam.setUniqueIdentification(ctx.getTaskRun().getId() + "," + ctx.getCurrFlowNode().getNodeId());
                        // intValue truncates a fractional setting, and a null setting raises a
                        // null pointer exception inside the try, which marks each user as failed.
                        accountParam.setAmount(BigDecimal.valueOf(nodeData.getIntegral().intValue()));
                        accountParam.setProcessType(processType);
                        accountParam.setProcessDetail(processDetail);
                        userFacade.processAccount(accountParam);
                    } catch (Exception e) {
                        OdyExceptionFactory.log(e);
                        logger.info("发送积分失败，runId={},nodeId={},userId={}", ctx.getTaskRun().getId(), ctx.getCurrFlowNode().getNodeId(), userId, e);
                        failure.add(getNodeRecord(ctx, userId, MktTaskConstant.NODE_RECORD_STATUS_FAILURE, null, e.getMessage()));
                        continue;
                    }
                    success.add(getNodeRecord(ctx, userId, MktTaskConstant.NODE_RECORD_STATUS_SUCCESS, null, "执行成功"));
                }
                // Success records are saved before failure records; both lists may be empty.
                saveNodeRecords(success);
                saveNodeRecords(failure);
                return null;
            }
        });

        super.execNodeSuccess(ctx, null, null);
    }
}
