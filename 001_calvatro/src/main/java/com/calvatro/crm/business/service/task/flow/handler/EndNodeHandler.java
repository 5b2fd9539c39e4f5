/*
 * Finishes a task run. It merges the per-node counters collected in the flow context into the
 * stored statistics, then writes the run's final status. execute fetches the Spring AOP proxy of
 * this bean and calls executeWithTx through it, so the work goes through the proxy rather than a
 * plain self-call. Statistics are merged node by node and also summed into one task-level row. The
 * run row then gets the current node id plus a status chosen from the context's exec status. A
 * stopped run is split by whether the task has since been closed.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.crm.business.mapper.task.MktTaskMapper;
import com.calvatro.crm.business.mapper.task.MktTaskRunMapper;
import com.calvatro.crm.business.mapper.task.MktTaskStatisticsMapper;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.util.Collections3;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.po.MktTaskPO;
import com.calvatro.crm.model.task.po.MktTaskStatisticsPO;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.aop.framework.AopContext;
import org.springframework.stereotype.Component;

/**
 * 结束节点处理器
 */
@Component
public class EndNodeHandler extends AbstractHandler {
    /**
     * Run rows receive the final status; statistics rows hold per-node and task-level counters;
     * the task row is reread only for a stopped run.
     */
    @Resource
    private MktTaskRunMapper mktTaskRunMapper;
    @Resource
    private MktTaskStatisticsMapper mktTaskStatisticsMapper;
    @Resource
    private MktTaskMapper mktTaskMapper;
    
    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_END;
    }

    @Override
    public void execute(FlowContext ctx) { 
        // AopContext.currentProxy throws IllegalStateException unless the proxy is exposed in the
        // Spring configuration; calling executeWithTx on this directly would skip whatever advice
        // the proxy adds around it.
        EndNodeHandler endNodeHandler = (EndNodeHandler)AopContext.currentProxy();
        endNodeHandler.executeWithTx(ctx);      
    }
    
    /**
     * Statistics are merged first, for every exec status, and the run row is then updated to match
     * the status. A status other than success, failure or stop leaves the run row untouched after
     * the merge.
     */
    public void executeWithTx(FlowContext ctx) {
        statisticalData(ctx);
        //如果流程状态是执行成功，则最终流程状态也是执行成功
        if (FlowContext.EXEC_STATUS_SUCCESS.equals(ctx.getExecStatus())) {
            // Both the success and failure updates also store the current node id as the run's
            // current node.
            mktTaskRunMapper.updateField(new UF()
                    .update("currNodeId", ctx.getCurrFlowNode().getNodeId())
                    .update("status", MktTaskConstant.TASK_RUN_STATUS_EXECUTE_SUCCESS)
                    .update("message", "执行成功")
                    .eq("id", ctx.getTaskRun().getId())
            );
        } else if (FlowContext.EXEC_STATUS_FAILURE.equals(ctx.getExecStatus())) {
            //如果流程状态是执行失败，则最终流程状态也是执行失败
            String message = "执行失败";
            // The message starts as a generic failure text and is replaced by the context
            // exception's message when one was recorded.
            if (ctx.getException() != null) {
                message = ctx.getException().getMessage();
            }
            mktTaskRunMapper.updateField(new UF()
                    .update("currNodeId", ctx.getCurrFlowNode().getNodeId())
                    .update("status", MktTaskConstant.TASK_RUN_STATUS_EXECUTE_FAILURE)
                    .update("message", message)
                    .eq("id", ctx.getTaskRun().getId())
            );
        } else if (FlowContext.EXEC_STATUS_STOP.equals(ctx.getExecStatus())) {           
            // Reads the task's current row by id and expects it to exist; its status decides
            // between the two updates below.
            MktTaskPO newestMktTask = mktTaskMapper.get(new Q().eq("id", ctx.getTaskRun().getTaskId()));
            //如果调度期间任务被关闭，则最终流程状态也是执行失败，原因是任务关闭
            if (MktTaskConstant.TASK_STATUS_CLOSED.equals(newestMktTask.getStatus())) {
                // A closed task ends the run as failed with a fixed message; any other task status
                // puts the run back to waiting-execute without setting a message.
                mktTaskRunMapper.updateField(new UF()
                        .update("currNodeId", ctx.getCurrFlowNode().getNodeId())
                        .update("status", MktTaskConstant.TASK_RUN_STATUS_EXECUTE_FAILURE)
                        .update("message", "任务被关闭，流程终止")
                        .eq("id", ctx.getTaskRun().getId())
                ); 
            } else {
                //否则流程状态是待执行
                mktTaskRunMapper.updateField(new UF()
                        .update("currNodeId", ctx.getCurrFlowNode().getNodeId())
                        .update("status", MktTaskConstant.TASK_RUN_STATUS_WAITING_EXECUTE)
                        .eq("id", ctx.getTaskRun().getId())
                ); 
            }             
        }
    }


    /**
     * 统计业务
     * 
     * @param ctx
     */
    private void statisticalData(FlowContext ctx) {
        // Accumulates this run's counters over all nodes; it becomes the increment for the
        // task-level row at the end.
        MktTaskStatisticsPO totalAddStatistics = new MktTaskStatisticsPO();
        List<Long> statisticsNodeIds = Lists.newArrayList(ctx.getNodeStatisticsMap().keySet());
        // With no node statistics collected, nothing is read or written, not even the task-level
        // row.
        if (CollectionUtils.isNotEmpty(statisticsNodeIds)) {
            // One query loads the stored rows for this task and all collected node ids at once
            // instead of one query per node.
            List<MktTaskStatisticsPO> mktTaskStatisticsList = mktTaskStatisticsMapper.list(new Q().selectAll()
                    .eq("taskId", ctx.getTaskRun().getTaskId()).in("nodeId", statisticsNodeIds));
            // Starts empty so lookups below return null when no rows exist yet.
            Map<Long, MktTaskStatisticsPO> oldNodeId2StatisticsMap = Maps.newHashMap();
            if (CollectionUtils.isNotEmpty(mktTaskStatisticsList)) {
                // Keyed by each row's nodeId so every collected node can find its stored row.
                oldNodeId2StatisticsMap = Collections3.extractToMap(mktTaskStatisticsList, "nodeId");
            }            
            // Iterates the context map's keys, so each node collected in this run is handled once.
            for (Long statisticsNodeId : statisticsNodeIds) {
                MktTaskStatisticsPO addMktTaskStatistics = ctx.getNodeStatisticsMap().get(statisticsNodeId);
                MktTaskStatisticsPO oldMktTaskStatistics = oldNodeId2StatisticsMap.get(statisticsNodeId);
                // First stored run for this node: the context's counters are inserted as a new row
                // after being tagged with task and node id, which changes the object held in the
                // context map.
                if (oldMktTaskStatistics == null) {
                    addMktTaskStatistics.setTaskId(ctx.getTaskRun().getTaskId());
                    addMktTaskStatistics.setNodeId(statisticsNodeId);
                    mktTaskStatisticsMapper.add(new InsertParam<>(addMktTaskStatistics));                    
                } else {
                    // Each counter becomes the stored value plus this run's value, with null read
                    // as 0 on both sides; for example, stored couponCount 5 plus run value 3 gives
                    // 8, and stored null plus run value 2 gives 2.
                    oldMktTaskStatistics.setCouponCount(Optional.ofNullable(oldMktTaskStatistics.getCouponCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getCouponCount()).orElse(0));
                    oldMktTaskStatistics.setCouponSuccessCount(Optional.ofNullable(oldMktTaskStatistics.getCouponSuccessCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getCouponSuccessCount()).orElse(0));
                    oldMktTaskStatistics.setCouponFailCount(Optional.ofNullable(oldMktTaskStatistics.getCouponFailCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getCouponFailCount()).orElse(0));
                    oldMktTaskStatistics.setSmsCount(Optional.ofNullable(oldMktTaskStatistics.getSmsCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getSmsCount()).orElse(0));
                    oldMktTaskStatistics.setSmsSuccessCount(Optional.ofNullable(oldMktTaskStatistics.getSmsSuccessCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getSmsSuccessCount()).orElse(0));
                    oldMktTaskStatistics.setSmsFailCount(Optional.ofNullable(oldMktTaskStatistics.getSmsFailCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getSmsFailCount()).orElse(0));
                    oldMktTaskStatistics.setWechatCount(Optional.ofNullable(oldMktTaskStatistics.getWechatCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getWechatCount()).orElse(0));
                    oldMktTaskStatistics.setWechatSuccessCount(Optional.ofNullable(oldMktTaskStatistics.getWechatSuccessCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getWechatSuccessCount()).orElse(0));
                    oldMktTaskStatistics.setWechatFailCount(Optional.ofNullable(oldMktTaskStatistics.getWechatFailCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getWechatFailCount()).orElse(0));
                    // The merged WeChat, SMS and coupon counters are written back.
                    mktTaskStatisticsMapper.updateField(new UF()                            
                            .update("wechatCount", oldMktTaskStatistics.getWechatCount())
                            .update("smsCount", oldMktTaskStatistics.getSmsCount())
                            .update("smsSuccessCount", oldMktTaskStatistics.getSmsSuccessCount())
                            .update("smsFailCount", oldMktTaskStatistics.getSmsFailCount())
                            .update("wechatSuccessCount", oldMktTaskStatistics.getWechatSuccessCount())
                            .update("wechatFailCount", oldMktTaskStatistics.getWechatFailCount())
                            .update("couponCount", oldMktTaskStatistics.getCouponCount())
                            .update("couponSuccessCount", oldMktTaskStatistics.getCouponSuccessCount())
                            .update("couponFailCount", oldMktTaskStatistics.getCouponFailCount())
                            .eq("id", oldMktTaskStatistics.getId())
                    );
                }
                // Runs for both the insert and the update branch, so the task-level increment
                // covers every collected node; for example, nodes with smsCount 4, null and 1 sum
                // to 5.
                totalAddStatistics.setCouponCount(Optional.ofNullable(totalAddStatistics.getCouponCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getCouponCount()).orElse(0));
                totalAddStatistics.setCouponSuccessCount(Optional.ofNullable(totalAddStatistics.getCouponSuccessCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getCouponSuccessCount()).orElse(0));
                totalAddStatistics.setCouponFailCount(Optional.ofNullable(totalAddStatistics.getCouponFailCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getCouponFailCount()).orElse(0));
                totalAddStatistics.setSmsCount(Optional.ofNullable(totalAddStatistics.getSmsCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getSmsCount()).orElse(0));
                totalAddStatistics.setSmsSuccessCount(Optional.ofNullable(totalAddStatistics.getSmsSuccessCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getSmsSuccessCount()).orElse(0));
                totalAddStatistics.setSmsFailCount(Optional.ofNullable(totalAddStatistics.getSmsFailCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getSmsFailCount()).orElse(0));
                totalAddStatistics.setWechatCount(Optional.ofNullable(totalAddStatistics.getWechatCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getWechatCount()).orElse(0));
                totalAddStatistics.setWechatSuccessCount(Optional.ofNullable(totalAddStatistics.getWechatSuccessCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getWechatSuccessCount()).orElse(0));
                totalAddStatistics.setWechatFailCount(Optional.ofNullable(totalAddStatistics.getWechatFailCount()).orElse(0) + Optional.ofNullable(addMktTaskStatistics.getWechatFailCount()).orElse(0)); 
            }
            // Looks up the task-level row by taskId with the nvl condition on nodeId; when none
            // comes back, a row holding only taskId and the summed counters is inserted.
            MktTaskStatisticsPO totalOldStatistics = mktTaskStatisticsMapper.get(new Q().selectAll()
                    .eq("taskId", ctx.getTaskRun().getTaskId()).nvl("nodeId"));
            if (totalOldStatistics == null) {
                totalAddStatistics.setTaskId(ctx.getTaskRun().getTaskId());
                mktTaskStatisticsMapper.add(new InsertParam<>(totalAddStatistics));
            } else {
                // Same null-as-0 addition as for node rows, applied to the stored totals with this
                // run's summed increments.
                totalOldStatistics.setCouponCount(Optional.ofNullable(totalOldStatistics.getCouponCount()).orElse(0) + Optional.ofNullable(totalAddStatistics.getCouponCount()).orElse(0));
                totalOldStatistics.setCouponSuccessCount(Optional.ofNullable(totalOldStatistics.getCouponSuccessCount()).orElse(0) + Optional.ofNullable(totalAddStatistics.getCouponSuccessCount()).orElse(0));
                totalOldStatistics.setCouponFailCount(Optional.ofNullable(totalOldStatistics.getCouponFailCount()).orElse(0) + Optional.ofNullable(totalAddStatistics.getCouponFailCount()).orElse(0));
                totalOldStatistics.setSmsCount(Optional.ofNullable(totalOldStatistics.getSmsCount()).orElse(0) + Optional.ofNullable(totalAddStatistics.getSmsCount()).orElse(0));
                totalOldStatistics.setSmsSuccessCount(Optional.ofNullable(totalOldStatistics.getSmsSuccessCount()).orElse(0) + Optional.ofNullable(totalAddStatistics.getSmsSuccessCount()).orElse(0));
                totalOldStatistics.setSmsFailCount(Optional.ofNullable(totalOldStatistics.getSmsFailCount()).orElse(0) + Optional.ofNullable(totalAddStatistics.getSmsFailCount()).orElse(0));
                totalOldStatistics.setWechatCount(Optional.ofNullable(totalOldStatistics.getWechatCount()).orElse(0) + Optional.ofNullable(totalAddStatistics.getWechatCount()).orElse(0));
                totalOldStatistics.setWechatSuccessCount(Optional.ofNullable(totalOldStatistics.getWechatSuccessCount()).orElse(0) + Optional.ofNullable(totalAddStatistics.getWechatSuccessCount()).orElse(0));
                totalOldStatistics.setWechatFailCount(Optional.ofNullable(totalOldStatistics.getWechatFailCount()).orElse(0) + Optional.ofNullable(totalAddStatistics.getWechatFailCount()).orElse(0));
                // As with node rows, the merged WeChat, SMS and coupon totals are written back.
                mktTaskStatisticsMapper.updateField(new UF()
                        .update("wechatCount", totalOldStatistics.getWechatCount())
                        .update("smsCount", totalOldStatistics.getSmsCount())
                        .update("smsSuccessCount", totalOldStatistics.getSmsSuccessCount())
                        .update("smsFailCount", totalOldStatistics.getSmsFailCount())
                        .update("wechatSuccessCount", totalOldStatistics.getWechatSuccessCount())
                        .update("wechatFailCount", totalOldStatistics.getWechatFailCount())
                        .update("couponCount", totalOldStatistics.getCouponCount())
                        .update("couponSuccessCount", totalOldStatistics.getCouponSuccessCount())
                        .update("couponFailCount", totalOldStatistics.getCouponFailCount())
                        .eq("id", totalOldStatistics.getId())
                );
            }
        }
    }
}
