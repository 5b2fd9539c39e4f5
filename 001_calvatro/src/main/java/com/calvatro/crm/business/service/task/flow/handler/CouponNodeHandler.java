/*
 * Sends one coupon of the node's configured coupon theme to each user returned by
 * queryUserFromHorseAndExec, once the node's execution time is reached. Users are handled one by
 * one. A thrown error or an empty result is logged and becomes a failure record, while a result
 * becomes a success record carrying the first coupon code. Every outcome also bumps the node's
 * success or failure counter. Records are saved after the whole list is processed, and then the
 * node is marked successful.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.google.common.collect.Lists;
import com.calvatro.crm.business.facade.promotion.PromotionFacade;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.model.promotion.CouponUserVO;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.util.ArrayList;
import java.util.List;

import ody.soa.promotion.request.CouponActivityReceiveCouponRequest;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 发券节点处理器
 */
@Component
public class CouponNodeHandler extends AbstractHandler {

    private static final Logger logger = LoggerFactory.getLogger(CouponNodeHandler.class);

    @Autowired
    private PromotionFacade promotionFacade;

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_COUPON;
    }

    @Override
    public void execute(final FlowContext ctx) {
        if (!super.isReachExecTime(ctx)) {
            super.execNodeStop(ctx);
            return;
        }
        // The coupon theme comes from this node's configuration data, looked up by the current
        // node id.
        final NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());
        final Long couponThemeId = nodeData.getCouponThemeId();
        queryUserFromHorseAndExec(ctx, null, userIdList -> {
            // One request is built per callback and reused for every user; only the user id
            // changes inside the loop, so the theme list and the count of 1 stay fixed.
            CouponActivityReceiveCouponRequest sendCouponsToAUser = new CouponActivityReceiveCouponRequest();
            sendCouponsToAUser.setCouponThemeIdList(Lists.newArrayList(couponThemeId));
            sendCouponsToAUser.setCouponCount(1);
            List<MktTaskNodeRecordMPO> success = new ArrayList<>();
            List<MktTaskNodeRecordMPO> failure = new ArrayList<>();
            for (Long userId : userIdList) {
                String couponCode = "";
                try {
                    sendCouponsToAUser.setUserId(userId);
                    List<CouponUserVO> couponUserList = promotionFacade.receiveCoupon(sendCouponsToAUser);
                    if (CollectionUtils.isEmpty(couponUserList)) {
                        // An empty answer is turned into a business exception so it takes the same
                        // failure path as a failed call.
                        throw OdyExceptionFactory.businessException("120075");
                    }
                    couponCode = couponUserList.get(0).getCouponCode();
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    logger.info("发券失败，runId={},nodeId={},userId={}", ctx.getTaskRun().getId(), ctx.getCurrFlowNode().getNodeId(), userId, e);
                    // The failure record keeps the exception message and no coupon code; continue
                    // skips the success bookkeeping below.
                    failure.add(getNodeRecord(ctx, userId, MktTaskConstant.NODE_RECORD_STATUS_FAILURE, null, e.getMessage()));
                    statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_FAILURE);
                    continue;
                }
                success.add(getNodeRecord(ctx, userId, MktTaskConstant.NODE_RECORD_STATUS_SUCCESS, couponCode, "执行成功"));
                statisticalNode(ctx, MktTaskConstant.NODE_RECORD_STATUS_SUCCESS);
            }
            // 保存节点执行记录
            saveNodeRecords(success);
            // Successes are saved before failures, each as one list.
            saveNodeRecords(failure);
            return null;
        });
        // Marked successful even when some or all users failed; per-user outcomes live only in the
        // records and counters.
        super.execNodeSuccess(ctx, null, null);
    }
}
