/*
 * Runs one marketing task run end to end. doTaskFlowRun claims the run with a conditional status
 * update and builds a FlowContext from the run's flow rows, task nodes, run tracks and node data.
 * It then executes the flow nodes from the run's current node onward through handlers found in
 * TaskNodeRegistry, and finally runs the end-node handler; a node that leaves execStatus other
 * than success stops the loop. A TempInterruptedFlowException returns a claimed run to waiting,
 * and any other exception marks the run failed. Status writes go through the Spring proxy via
 * AopContext, so that advice on the public WithTx methods applies.
 */
package com.calvatro.crm.business.service.task.flow;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.mapper.task.MktTaskNodeDataMapper;
import com.calvatro.crm.business.mapper.task.MktTaskNodeMapper;
import com.calvatro.crm.business.mapper.task.MktTaskRunFlowMapper;
import com.calvatro.crm.business.mapper.task.MktTaskRunMapper;
import com.calvatro.crm.business.mapper.task.MktTaskRunTrackMapper;
import com.calvatro.crm.business.service.task.flow.handler.INodeHandler;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.po.MktTaskNodeDataPO;
import com.calvatro.crm.model.task.po.MktTaskNodePO;
import com.calvatro.crm.model.task.po.MktTaskRunFlowPO;
import com.calvatro.crm.model.task.po.MktTaskRunPO;
import com.calvatro.crm.model.task.po.MktTaskRunTrackPO;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.model.BaseEntity;
import com.calvatro.project.util.ValidUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopContext;
import org.springframework.stereotype.Service;

@Service
public class MktTaskFlowManager implements IMktTaskFlowManager {

    private static final Logger logger = LoggerFactory.getLogger(MktTaskFlowManager.class);

    @Resource
    private MktTaskNodeMapper mktTaskNodeMapper;

    @Resource
    private MktTaskRunFlowMapper mktTaskRunFlowMapper;

    @Resource
    private MktTaskRunMapper mktTaskRunMapper;

    @Resource
    private MktTaskRunTrackMapper mktTaskRunTrackMapper;

    @Resource
    private MktTaskNodeDataMapper mktTaskNodeDataMapper;

    @Resource
    private TaskNodeRegistry taskNodeRegistry;

    @Override
    public void updateRunTrackDataStatus(Long runId, Long nodeId) {
        ValidUtils.notNull(runId);
        ValidUtils.notNull(nodeId);
        // Only the id column is selected, because the row just decides between insert and update.
        // A missing track is created already in the data-success state with execTimes 0. For an
        // existing track, only the status is changed, on undeleted rows matching runId and nodeId.
        MktTaskRunTrackPO mktTaskRunTrack = mktTaskRunTrackMapper
                .get(new Q(new String[]{"id"}).eq("runId", runId)
                .eq("nodeId", nodeId));
        if (mktTaskRunTrack == null) {
            mktTaskRunTrack = new MktTaskRunTrackPO();
            mktTaskRunTrack.setRunId(runId);
            mktTaskRunTrack.setNodeId(nodeId);
            mktTaskRunTrack.setStatus(MktTaskConstant.RUN_TRACK_STATUS_DATA_SUCCESS);
            mktTaskRunTrack.setExecTimes(0);
            mktTaskRunTrackMapper.add(new InsertParam(mktTaskRunTrack));
        } else {
            mktTaskRunTrackMapper
                    .updateField(new UF()
                    .update("status", MktTaskConstant.RUN_TRACK_STATUS_DATA_SUCCESS).eq("runId", runId)
                    .eq("nodeId", nodeId).eq("isDeleted", InterestsConstant.UN_DELETED));
        }
    }

    @Override
    public void doTaskFlowRun(MktTaskRunPO mktTaskRun) {
        //设置租户ID
        SystemContext.setCompanyId(mktTaskRun.getCompanyId());
        // The start step claims the run by moving it from waiting to executing. If another worker
        // already holds it, a TempInterruptedFlowException is thrown and the run is left as it is;
        // the temporary handler only runs once this worker has claimed the run.
        boolean claimed = false;
        try {
            //开始执行流程
            startOfFlow(mktTaskRun.getId());
            claimed = true;
            //构建整个流程的上下文对象
            FlowContext ctx = buildFlowContext(mktTaskRun);
            //从当前节点开始, 循环和执行流程中的每个节点
            boolean haveExecNode = false;
            for (MktTaskRunFlowPO flowNode : ctx.getFlowNodes()) {
                // haveExecNode turns on at the node whose id equals the run's currNodeId and stays
                // on, so every later node in the order the mapper returned also runs. For nodes
                // 10, 20, 30 with currNodeId 20, node 10 is skipped and 20 and 30 run; if 20 does
                // not succeed, 30 is never reached. If currNodeId matches no node, nothing runs
                // and only endOfFlow executes.
                if (haveExecNode || mktTaskRun.getCurrNodeId().equals(flowNode.getNodeId())) {
                    ctx.setCurrFlowNode(flowNode);
                    ctx.updateCurrTaskNode();

                    //!!!注意: 当前节点执行不成功需要中断流程, 内部处理

                    //执行营销任务节点
                    boolean isExecuteSuccess = doExecuteTaskNode(ctx);
                    if (!isExecuteSuccess) {
                        logger.debug("营销任务流程执行中断,flowNo={},nodeId={}.", flowNode.getFlowNo(), flowNode.getNodeId());
                        // After the break, control still falls through to endOfFlow, so the end
                        // handler runs whether the flow finished or stopped early.
                        break;
                    }
                    haveExecNode = true;
                }
            }
            //结束执行流程
            endOfFlow(ctx);
        } catch (TempInterruptedFlowException e) {
            OdyExceptionFactory.log(e);
            logger.warn("执行流程异常，等待下次继续执行", e);
            //临时中断流程
            if (claimed) {
                tempInterruptedFlowExceptionOfFlow(mktTaskRun, e);
            }
        } catch (Exception e) {
            // The failure update has no status condition, so it applies even when the claim itself
            // never succeeded, for example after a database error during it.
            OdyExceptionFactory.log(e);
            logger.error("执行流程异常，中断流程", e);
            //中断流程
            exceptionOfFlow(mktTaskRun, e);
        }
    }

    /**
     * 构建执行流程上下文数据对象
     *
     * @param mktTaskRun
     * @return
     */
    private FlowContext buildFlowContext(MktTaskRunPO mktTaskRun) {
        FlowContext ctx = new FlowContext();
        ctx.setTaskRun(mktTaskRun);

        //1. 营销任务执行流程
        List<MktTaskRunFlowPO> flowNodes = mktTaskRunFlowMapper.list(new Q()
                .eq("flowNo", mktTaskRun.getFlowNo())
                .eq("isDeleted", InterestsConstant.UN_DELETED));
        // Only an empty result throws here. The exception type sends doTaskFlowRun to the failure
        // branch, not the retry branch.
        if (CollectionUtils.isEmpty(flowNodes)) {
            throw new ImmediateInterruptedFlowException("120099"); //营销任务配置错误：找不到营销任务流程
        }
        ctx.setFlowNodes(flowNodes);
        // toMap throws IllegalStateException if two flow rows share a nodeId, which also ends the
        // run as failed.
        Map<Long, MktTaskRunFlowPO> flowNodeMap = flowNodes.stream().collect(Collectors.toMap(MktTaskRunFlowPO::getNodeId, item -> item));
        ctx.setFlowNodeMap(flowNodeMap);

        //2. 营销任务节点
        List<Long> nodeIdList = flowNodes.stream().map(MktTaskRunFlowPO::getNodeId).distinct().collect(Collectors.toList());
        List<MktTaskNodePO> taskNodeList = mktTaskNodeMapper.list(new Q().in("id", nodeIdList).eq("isDeleted", InterestsConstant.UN_DELETED));
        if (CollectionUtils.isEmpty(taskNodeList)) {
            throw new ImmediateInterruptedFlowException("120100"); //营销任务配置错误：找不到营销任务节点
        }
        Map<Long, MktTaskNodePO> taskNodeMap = taskNodeList.stream().collect(Collectors.toMap(BaseEntity::getId, item -> item));
        ctx.setTaskNodeMap(taskNodeMap);

        //3. 任务执行记录对应的跟踪对象(上次执行  成功 待重试)
        List<MktTaskRunTrackPO> mktTaskRunTrackList = mktTaskRunTrackMapper.list(new Q("id", "runId", "nodeId", "status", "trackData", "execTimes", "lastExecTime")
                .eq("runId", mktTaskRun.getId())
                .eq("isDeleted", InterestsConstant.UN_DELETED));
        // Tracks are optional: with none, the context keeps its initial empty map. Duplicate
        // nodeIds among the tracks would make toMap throw.
        if (CollectionUtils.isNotEmpty(mktTaskRunTrackList)) {
            Map<Long, MktTaskRunTrackPO> nodeIdRunTrackMap = mktTaskRunTrackList.stream().collect(Collectors.toMap(MktTaskRunTrackPO::getNodeId, item -> item));
            ctx.setNodeIdRunTrackMap(nodeIdRunTrackMap);
        }

        //4. 营销任务节点数据
        List<MktTaskNodeDataPO> nodeDataList = mktTaskNodeDataMapper.list(new Q("nodeId", "jsonValues")
                .eq("taskId", mktTaskRun.getTaskId())
                .eq("isDeleted", InterestsConstant.UN_DELETED));
        if (CollectionUtils.isEmpty(nodeDataList)) {
            throw new ImmediateInterruptedFlowException("120101"); //营销任务配置错误：找不到营销任务节点数据
        }
        // Each row's JSON is parsed into NodeData. Because put is used, a later row for the same
        // nodeId replaces an earlier one instead of throwing as the toMap calls above do.
        Map<Long, NodeData> nodeDataMap = Maps.newHashMap();
        for (MktTaskNodeDataPO nodeDataPo : nodeDataList) {
            NodeData nodeData = JSONObject.parseObject(nodeDataPo.getJsonValues(), NodeData.class);
            nodeDataMap.put(nodeDataPo.getNodeId(), nodeData);
        }
        ctx.setNodeDataMap(nodeDataMap);

        return ctx;
    }

    /**
     * Returns true only if the handler leaves execStatus equal to SUCCESS; null, FAILURE or STOP
     * all give false.
     */
    public boolean doExecuteTaskNode(FlowContext ctx) {
        String currNodeCode = ctx.getCurrTaskNode().getNodeCode();
        INodeHandler iNodeHandler = taskNodeRegistry.getNodeHandler(currNodeCode);
        iNodeHandler.executeNotTx(ctx);
        return FlowContext.EXEC_STATUS_SUCCESS.equals(ctx.getExecStatus());
    }

    private void startOfFlow(Long runId) {
        //修改任务流程执行状态为:正在执行
        ((MktTaskFlowManager) AopContext.currentProxy()).startOfFlowWithTx(runId);
    }

    /**
     * 开始流程和修改流程状态
     *
     * @param runId
     */
    public void startOfFlowWithTx(Long runId) {
        //注意: 可多个营销任务多个机器同时执行, 防止重复执行
        int affectedRows = mktTaskRunMapper.updateField(new UF()
                .update("status", MktTaskConstant.TASK_RUN_STATUS_IN_EXECUTE)
                .eq("status", MktTaskConstant.TASK_RUN_STATUS_WAITING_EXECUTE)
                .eq("id", runId));
        // The status filter makes this a compare-and-set: only a worker whose update still finds
        // the run waiting gets 1 row. A concurrent worker, or a run that is already executing or
        // finished, gets 0 and throws the temporary exception.
        if (affectedRows != 1) {
            //中断流程
            throw new TempInterruptedFlowException("task_run状态不能改成正在执行");
        }
    }

    private void endOfFlow(FlowContext ctx) {
        //执行流程结束
        MktTaskNodePO currTaskNode = new MktTaskNodePO();
        // The end step has no flow row of its own, so a transient node carrying only the end code
        // and task id is built. currFlowNode still points at the last node reached, and the
        // returned status is ignored.
        currTaskNode.setNodeCode(NodeCodeEnum.NODE_CODE_END.getNodeCode());
        currTaskNode.setTaskId(ctx.getTaskRun().getTaskId());
        ctx.setCurrTaskNode(currTaskNode);
        doExecuteTaskNode(ctx);
    }

    /**
     * Sets the run to failed with the exception message, whatever its current status.
     */
    private void exceptionOfFlow(MktTaskRunPO mktTaskRun, Exception e) {
        //修改流程状态
        ((MktTaskFlowManager) AopContext.currentProxy()).exceptionOfFlowWithTx(mktTaskRun, e);
    }

    /**
     * 异常流程和修改流程状态  中断流程
     *
     * @param mktTaskRun
     * @param e
     */
    public void exceptionOfFlowWithTx(MktTaskRunPO mktTaskRun, Exception e) {
        //修改流程状态
        mktTaskRunMapper.updateField(new UF()
                .update("status", MktTaskConstant.TASK_RUN_STATUS_EXECUTE_FAILURE)
                .update("message", e.getMessage())
                .eq("id", mktTaskRun.getId()));
    }

    /**
     * Goes through the proxy like startOfFlow. The update matches only a run still in execute, so
     * a run whose status changed meanwhile keeps that status.
     */
    private void tempInterruptedFlowExceptionOfFlow(MktTaskRunPO mktTaskRun, Exception e) {
        //修改流程状态
        ((MktTaskFlowManager) AopContext.currentProxy()).tempInterruptedFlowExceptionOfFlowWithTx(mktTaskRun, e);
    }

    /**
     * 异常流程和修改流程状态  临时中断流程
     *
     * @param mktTaskRun
     * @param e
     */
    public void tempInterruptedFlowExceptionOfFlowWithTx(MktTaskRunPO mktTaskRun, Exception e) {
        //修改流程状态
        mktTaskRunMapper.updateField(new UF()
                .update("status", MktTaskConstant.TASK_RUN_STATUS_WAITING_EXECUTE) //临时中断流程,等待下次继续执行
                .update("message", e.getMessage())
                .eq("id", mktTaskRun.getId())
                .eq("status", MktTaskConstant.TASK_RUN_STATUS_IN_EXECUTE));
    }

}
