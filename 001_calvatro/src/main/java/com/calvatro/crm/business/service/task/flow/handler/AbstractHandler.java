/*
 * Base class for handlers that run one node of a task flow. executeNotTx drives each node through
 * before, execute and after, and every outcome is recorded in a per-node run track. before,
 * execNodeStop, execNodeFail and execNodeSuccess each call a *WithTx counterpart through the
 * Spring proxy. The run tracks are kept in the database and cached in the FlowContext. A node may
 * only proceed once every dependency has a finished run track, and data dependencies are polled
 * through horseFacade within a fixed time window. The remaining helpers build search requests and
 * filter conditions, write per-user node records, keep per-node send counters in the context and
 * page through dependency users.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.architecture.trace.session.TraceSession;
import com.calvatro.common.utils.date.DateUtils;
import com.calvatro.crm.business.facade.horse.HorseFacade;
import com.calvatro.crm.business.mapper.task.MktTaskRunTrackMapper;
import com.calvatro.crm.business.service.search.enums.AbstractConditionEnum;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.service.task.flow.IMktTaskFlowManager;
import com.calvatro.crm.business.service.task.flow.ImmediateInterruptedFlowException;
import com.calvatro.crm.business.service.task.flow.TempInterruptedFlowException;
import com.calvatro.crm.business.service.task.remote.HorseRemoteService;
import com.calvatro.crm.business.util.Collections3;
import com.calvatro.crm.model.group.dto.ConditionValueDTO;
import com.calvatro.crm.model.search.CRMCheckJobRequest;
import com.calvatro.crm.model.search.MarketSaleNodeDTO;
import com.calvatro.crm.model.search.MarketUserProfileSearchCondition;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;
import com.calvatro.crm.model.search.NodeUserQueryRequest;
import com.calvatro.crm.model.search.NodeUserQueryResponse;
import com.calvatro.crm.model.search.SearchRelation;
import com.calvatro.crm.model.search.UserInfo;
import com.calvatro.crm.model.search.UserProfileField;
import com.calvatro.crm.model.search.UserProfileFieldCompare;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.po.MktTaskNodePO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordQueryMPO;
import com.calvatro.crm.model.task.po.MktTaskRunTrackPO;
import com.calvatro.crm.model.task.po.MktTaskStatisticsPO;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import mongor.Database;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Several methods reach their counterparts through AopContext.currentProxy, so a subclass instance
 * must be a Spring bean whose proxy is exposed. Otherwise those calls throw IllegalStateException.
 */
public abstract class AbstractHandler implements INodeHandler {

    /**
     * Threshold that updateRunTrack compares with a run track's stored execTimes. Once the stored
     * count reaches 10, the context exception is wrapped as an ImmediateInterruptedFlowException.
     */
    public static final Integer NODE_EXEC_MAX_FAIL_TIMES = 10;

    /**
     * Built from getClass(), so log lines carry the concrete subclass name rather than
     * AbstractHandler.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Age window for a data dependency's run track, measured from its createTime: 600,000 ms (10
     * minutes) and 3,600,000 ms (60 minutes). Before the minimum nothing is checked, and past the
     * maximum the flow is interrupted.
     */
    public static final Long WAIT_HORSE_HANDLE_TIME_MIN = 10 * 60 * 1000L;
    public static final Long WAIT_HORSE_HANDLE_TIME_MAX = 60 * 60 * 1000L;

    @Resource
    private MktTaskRunTrackMapper mktTaskRunTrackMapper;
    @Autowired
    private HorseFacade horseFacade;
    @Autowired
    private Database<MktTaskNodeRecordMPO, MktTaskNodeRecordQueryMPO> modelDatabase;
    @Resource
    private HorseRemoteService horseRemoteService;
    @Resource
    private IMktTaskFlowManager iMktTaskFlowManager;

    /**
     * The end node skips the dependency check. For any other node, an unfinished dependency writes
     * a STOP run track and returns false, so executeNotTx returns without calling execute or
     * after.
     */
    public boolean beforeWithTx(FlowContext ctx) {
        if (NodeCodeEnum.NODE_CODE_END.getNodeCode().equals(ctx.getCurrTaskNode().getNodeCode())) {
            return true;
        }
        // 检测该节点依赖的节点数据是否已计算完成
        boolean dependNodesDataHasFinished = dependNodesDataHasFinished(ctx);
        if(!dependNodesDataHasFinished){
            execNodeStop(ctx);
            return false;
        }
        return true;
    }


    /**
     * 节点执行前置操作，通过代理调用 beforeWithTx
     * @return 是否继续执行节点
     */
    public boolean before(FlowContext ctx) {
        // Calling beforeWithTx through the current proxy rather than this lets Spring advice on it
        // apply; a plain self-call would bypass the proxy. The same pattern is used by
        // execNodeFail, execNodeSuccess and execNodeStop.
        return ((AbstractHandler) AopContext.currentProxy()).beforeWithTx(ctx);
    }

    /**
     * 节点执行中操作
     */
    public abstract void execute(FlowContext ctx);

    /**
     * 节点执行后置操作
     */
    public void after(FlowContext ctx) {

    }

    @Override
    public void executeNotTx(FlowContext ctx) {
        // TempInterruptedFlowException is caught before the generic Exception, so it ends as STOP
        // status. Anything else ends as FAILURE. Both still write the run track, through
        // execNodeStop and execNodeFail respectively.
        try {
            // before runs inside the try, so exceptions thrown during the dependency check, such
            // as the interrupt from checkDataNodeHasFinished, reach the catch blocks below. When
            // before returns false, the STOP track has already been written.
            if(!before(ctx)){
                return;
            }
            execute(ctx);
            after(ctx);
        } catch (TempInterruptedFlowException e) {
            OdyExceptionFactory.log(e);
            ctx.setException(e);
            ctx.setExecStatus(FlowContext.EXEC_STATUS_STOP);
            execNodeStop(ctx);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            ctx.setException(e);
            ctx.setExecStatus(FlowContext.EXEC_STATUS_FAILURE);
            execNodeFail(ctx);
        }
    }


    /**
     * 解析依赖节点
     * @param dependNodeIdsStr 依赖节点字符串
     * @return
     */
    public List<Long> parseDependNodeIds(String dependNodeIdsStr) {
        // Splits a comma list of node ids. Example: "12,,34" gives [12, 34], because empty pieces
        // are skipped. Null or empty input gives an empty list. Long.valueOf does not trim, so
        // "12, 34" throws NumberFormatException.
        List<Long> dependNodeIds = Lists.newArrayList();
        if (StringUtils.isNotEmpty(dependNodeIdsStr)) {
            String[] nodeIdStrs = dependNodeIdsStr.split(",");
            for (String nodeIdStr : nodeIdStrs) {
                if (StringUtils.isNotEmpty(nodeIdStr)) {
                    Long nodeId = Long.valueOf(nodeIdStr);
                    dependNodeIds.add(nodeId);
                }
            }
        }
        return dependNodeIds;
    }

    /**
     * Records a FAILURE run track for the current node, going through the proxy to
     * execNodeFailWithTx.
     */
    public void execNodeFail(FlowContext ctx) {
        ((AbstractHandler) AopContext.currentProxy()).execNodeFailWithTx(ctx);
    }

    public void execNodeFailWithTx(FlowContext ctx) {
        updateRunTrack(ctx, null, null, FlowContext.EXEC_STATUS_FAILURE);
    }

    /**
     * Public entry for a successful node. The request and response are serialized into the run
     * track's trackData.
     */
    public void execNodeSuccess(FlowContext ctx, MarketUserProfileSearchRequest marketUserProfileSearchRequest, Object response) {
        ((AbstractHandler) AopContext.currentProxy()).execNodeSuccessWithTx(ctx, marketUserProfileSearchRequest, response);
    }

    public void execNodeSuccessWithTx(FlowContext ctx, MarketUserProfileSearchRequest marketUserProfileSearchRequest, Object response) {
        updateRunTrack(ctx, marketUserProfileSearchRequest, response, FlowContext.EXEC_STATUS_SUCCESS);
    }

    /**
     * Records a STOP run track, used when the node is not ready yet. A stop does not count toward
     * execTimes.
     */
    public void execNodeStop(FlowContext ctx) {
        ((AbstractHandler) AopContext.currentProxy()).execNodeStopWithTx(ctx);
    }

    public void execNodeStopWithTx(FlowContext ctx) {
        updateRunTrack(ctx, null, null, FlowContext.EXEC_STATUS_STOP);
    }

    /**
     * 更新任务执行轨迹
     * @param ctx
     * @param request
     * @param response
     */
    private void updateRunTrack(FlowContext ctx, Object request, Object response, Integer execStatus) {
        // Both request and response are optional. When both are null, trackData stays null, and on
        // an update that null overwrites any trackData stored earlier.
        Map<String, Object> trackDataMap = Maps.newHashMap();
        if (request != null) {
            trackDataMap.put("request", request);
        }
        if (response != null)
            trackDataMap.put("response", response);
        String trackData = null;
        if (trackDataMap != null && !trackDataMap.isEmpty()) {
            trackData = JSON.toJSONString(trackDataMap);
        }

        // Run tracks are cached in the context by node id. The first call for a node inserts a row
        // and caches it, and later calls in the same context update that row by id.
        MktTaskRunTrackPO mktTaskRunTrack = ctx.getNodeIdRunTrackMap().get(ctx.getCurrFlowNode().getNodeId());
        Integer runTrackStatus = null;
        // Only SUCCESS maps to a success track status. STOP and FAILURE are both stored as
        // RUN_TRACK_STATUS_FAILURE; the message text is what tells them apart.
        if (FlowContext.EXEC_STATUS_SUCCESS.equals(execStatus)) {
            runTrackStatus = MktTaskConstant.RUN_TRACK_STATUS_SUCCESS;
        } else {
            runTrackStatus = MktTaskConstant.RUN_TRACK_STATUS_FAILURE;
        }

        // The message is built from the context exception as it stands before any wrapping further
        // down.
        String message = getRunTrackMessage(execStatus, ctx.getException());
        // 首次执行
        if (mktTaskRunTrack == null) {
            // First record for this node in this run.
            MktTaskRunTrackPO newMktTaskRunTrack = new MktTaskRunTrackPO();
            newMktTaskRunTrack.setRunId(ctx.getTaskRun().getId());
            newMktTaskRunTrack.setNodeId(ctx.getCurrFlowNode().getNodeId());
            newMktTaskRunTrack.setStatus(runTrackStatus);
            newMktTaskRunTrack.setTrackData(trackData);
            // A stop is not counted as an execution, so the count starts at 0 with no
            // lastExecTime. A success or failure starts at 1 with the current time.
            if (FlowContext.EXEC_STATUS_STOP.equals(execStatus)) {
                newMktTaskRunTrack.setExecTimes(0);
            } else {
                newMktTaskRunTrack.setExecTimes(1);
                newMktTaskRunTrack.setLastExecTime(new Date());
            }
            newMktTaskRunTrack.setMessage(message);
            mktTaskRunTrackMapper.add(new InsertParam(newMktTaskRunTrack));
            ctx.getNodeIdRunTrackMap().put(ctx.getCurrFlowNode().getNodeId(), newMktTaskRunTrack);
        } else {
            // A null count is treated as 0. A STOP keeps both the count and lastExecTime
            // unchanged, while success and failure add one and stamp the current time.
            Integer execTimes = mktTaskRunTrack.getExecTimes() == null ? 0 : mktTaskRunTrack.getExecTimes();
            Date lastExecTime = mktTaskRunTrack.getLastExecTime();
            if (!FlowContext.EXEC_STATUS_STOP.equals(execStatus)) {
                execTimes += 1;
                lastExecTime = new Date();
            }
            // Compares the count as stored, before this call's increment, and applies whatever the
            // execStatus is. Example: stored execTimes 10 and a plain exception in the context;
            // the exception is wrapped with that code and the status is forced to failure. An
            // exception that is already an ImmediateInterruptedFlowException is left as it is.
            if (mktTaskRunTrack.getExecTimes() >= NODE_EXEC_MAX_FAIL_TIMES && !(ctx.getException() instanceof ImmediateInterruptedFlowException)) {
                ctx.setException(new ImmediateInterruptedFlowException(ctx.getException(), "120096"));
                runTrackStatus = MktTaskConstant.RUN_TRACK_STATUS_FAILURE;
            }
            // Rewrites all five fields of the existing row, matched by its id.
            mktTaskRunTrackMapper.updateField(new UF().update("status", runTrackStatus)
                    .update("trackData", trackData)
                    .update("execTimes", execTimes)
                    .update("lastExecTime", lastExecTime)
                    .update("message", message)
                    .eq("id", mktTaskRunTrack.getId()));
        }
        // The context's execStatus ends up as the status passed in here, even if the caller set
        // something else before.
        ctx.setExecStatus(execStatus);
    }

    /**
     * Returns a prefix, then "|", then the trace ticket. Success gets a plain prefix and no
     * logging. FAILURE and every other status, in practice STOP, append the exception message when
     * there is one and log at both info and error level.
     */
    private String getRunTrackMessage(Integer execStatus, Exception e) {
        String message = TraceSession.getTraceTicket();
        if (FlowContext.EXEC_STATUS_SUCCESS.equals(execStatus)) {
            message = "执行成功|" + message;
        } else if(FlowContext.EXEC_STATUS_FAILURE.equals(execStatus)){
            if(e!=null){
                message = "执行失败。" + e.getMessage() + "|" + message;
            }else {
                message = "执行失败|" + message;
            }
            logger.info(message, e);
            logger.error("执行发生错误", e);
        }
        else {
            if(e!=null){
                message = "未达到执行条件。"  + e.getMessage() + "|" + message;
            }else {
                message = "未达到执行条件|" + message;
            }
            logger.info(message, e);
            logger.error("执行发生错误",  e);
        }
        return message;
    }

    /**
     * Fills the sale node's field comparisons and search relation from the condition tree,
     * starting at the group chosen by parseConditionValueDTO. If conditionValue is null or that
     * group has no children, marketSaleNode is left untouched.
     */
    public void setFilterCondition(ConditionValueDTO conditionValue, MarketSaleNodeDTO marketSaleNode) {
        List<UserProfileFieldCompare> fieldCompares = Lists.newArrayList();
        if (conditionValue != null) {
            ConditionValueDTO validConditionValue = parseConditionValueDTO(conditionValue);
            if (validConditionValue != null && validConditionValue.getChildren() != null) {
                for (ConditionValueDTO child : validConditionValue.getChildren()) {
                    // Copies names into values on the caller's DTO, so the input tree is modified
                    // in place.
                    if (!ArrayUtils.isEmpty(child.getNames())) {
                        child.setValues(child.getNames());
                    }
                    // select takes precedence over type when choosing the comparison built by
                    // AbstractConditionEnum. The profile field itself is looked up by the child's
                    // key.
                    String key = child.getSelect() != null ? child.getSelect() : child.getType();
                    UserProfileFieldCompare fieldCompare = AbstractConditionEnum.getUserProfileFieldCompare(key, child);
                    fieldCompare.setUserProfileField(UserProfileField.valueOf(child.getKey()));
                    fieldCompares.add(fieldCompare);
                }
                // Every child of the chosen group becomes one comparison. The group's action
                // becomes the relation that joins them.
                marketSaleNode.setUserProfileFieldCompareList(fieldCompares);
                SearchRelation searchRelation = SearchRelation.getByKey(validConditionValue.getAction());
                marketSaleNode.setSearchRelation(searchRelation);
            }
        }
    }

    /**
     * Descends through first children only. Example: a root whose first child has action "OR" and
     * whose first grandchild has an empty action returns that first child. A node without children
     * is returned as it is.
     */
    private ConditionValueDTO parseConditionValueDTO(ConditionValueDTO conditionValue) {
        ConditionValueDTO[] conditionValues = conditionValue.getChildren();
        if (conditionValues == null || conditionValues.length == 0) {
            return conditionValue;
        } else {
            if (StringUtils.isEmpty(conditionValues[0].getAction())) {
                return conditionValue;
            }else{
                return parseConditionValueDTO(conditionValues[0]);
            }
        }

    }

    /**
     * Reads the current node's execStartTime from the context's node data.
     */
    public boolean isReachExecTime(FlowContext ctx) {
        NodeData nodeData = ctx.getNodeDataMap().get(ctx.getCurrFlowNode().getNodeId());
        Date execStartTime;
        try {
            // Expects the pattern yyyy-MM-dd HH:mm:ss. A parse failure is logged and turned into
            // an ImmediateInterruptedFlowException, which stops the node instead of retrying.
            execStartTime = DateUtils.parseDate(nodeData.getExecStartTime(), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            throw new ImmediateInterruptedFlowException("120097");
        }
        // With no start time set, the node may run at any moment.
        if (execStartTime == null) {
            return true;
        } else {
            // compareTo >= 0, so a start time equal to now already counts as reached.
            return new Date().compareTo(execStartTime) >= 0;
        }
    }

    public MarketSaleNodeDTO buildCommonCurrMarketSaleNodeDTO(Long currNodeId){
        MarketSaleNodeDTO currMarketSaleNode = new MarketSaleNodeDTO();
        currMarketSaleNode.setNodeId(currNodeId);
        return currMarketSaleNode;
    }

    /**
     * Builds a profile search for the current run in which each dependency node appears with only
     * its id, the current node is the target and the company comes from SystemContext.
     */
    public MarketUserProfileSearchRequest buildCommonMarketUserProfileSearchRequest(FlowContext ctx) {
        MarketUserProfileSearchCondition condition = new MarketUserProfileSearchCondition();
        condition.setRunId(ctx.getTaskRun().getId());
        List<MarketSaleNodeDTO> preMarketSaleNodes = Lists.newArrayList();
        // Dependency order in the request follows the order in the comma list.
        List<Long> dependNodeIds = parseDependNodeIds(ctx.getCurrFlowNode().getDependNodeIds());
        for (Long dependNodeId : dependNodeIds) {
            MarketSaleNodeDTO preMarketSaleNode = new MarketSaleNodeDTO();
            preMarketSaleNode.setNodeId(dependNodeId);
            preMarketSaleNodes.add(preMarketSaleNode);
        }
        condition.setPreMarketSaleNodes(preMarketSaleNodes);

        MarketSaleNodeDTO curMarketSaleNode = new MarketSaleNodeDTO();
        curMarketSaleNode.setNodeId(ctx.getCurrFlowNode().getNodeId());
        condition.setCurMarketSaleNode(curMarketSaleNode);

        MarketUserProfileSearchRequest request = new MarketUserProfileSearchRequest();
        request.setMarketUserProfileSearchCondition(condition);
        request.setCompanyId(SystemContext.getCompanyId());
        return request;
    }

    /**
     * 保存节点记录
     * @param ctx
     * @param userId
     * @param status
     * @param message
     */
    public void saveNodeRecord(FlowContext ctx, Long userId, Integer status, String message) {
        // Convenience overload that stores the record with a null refValue.
        saveNodeRecord(ctx, userId, status, null, message);
    }

    /**
     * 保存节点记录
     * @param ctx
     * @param userId
     * @param status
     * @param refValue 关联参数
     * @param message
     */
    public void saveNodeRecord(FlowContext ctx, Long userId, Integer status, String refValue, String message) {
        // Writes a single record to modelDatabase.
        modelDatabase.insert(getNodeRecord(ctx, userId, status, refValue, message));
    }

    /**
     * Bulk insert; a null or empty list is skipped without a database call.
     */
    public void saveNodeRecords(List<MktTaskNodeRecordMPO> nodeRecords){
        if(CollectionUtils.isEmpty(nodeRecords)){
            return;
        }
        modelDatabase.insert(nodeRecords);
    }

    /**
     * 处理节点记录
     * @param ctx
     * @param userId
     * @param status
     * @param refValue
     * @param message
     * @return
     */
    public MktTaskNodeRecordMPO getNodeRecord(FlowContext ctx, Long userId, Integer status, String refValue, String message) {
        // nodeId comes from the flow node and nodeCode from the task node, both taken from the
        // context.
        MktTaskNodeRecordMPO nodeRecord = new MktTaskNodeRecordMPO();
        nodeRecord.setRunId(ctx.getTaskRun().getId());
        nodeRecord.setNodeId(ctx.getCurrFlowNode().getNodeId());
        nodeRecord.setNodeCode(ctx.getCurrTaskNode().getNodeCode());
        nodeRecord.setUserId(userId);
        nodeRecord.setRefValue(refValue);
        nodeRecord.setStatus(status);
        nodeRecord.setMessage(message);
        // sendTime is the moment the record is built, not when it is inserted.
        nodeRecord.setSendTime(new Date());
        nodeRecord.setCompanyId(SystemContext.getCompanyId());
        return nodeRecord;
    }

    /**
     * Keeps in-memory counters per node in the context's statistics map.
     */
    public void statisticalNode(FlowContext ctx, Integer status) {
        MktTaskNodePO currNode = ctx.getTaskNodeMap().get(ctx.getCurrFlowNode().getNodeId());
        MktTaskStatisticsPO nodeStatistics = ctx.getNodeStatisticsMap().get(ctx.getCurrFlowNode().getNodeId());
        // On first use, a zeroed statistics entry is created and cached, so later calls keep
        // counting in the same object.
        if (nodeStatistics == null) {
            nodeStatistics = new MktTaskStatisticsPO();
            nodeStatistics.setSmsCount(0);
            nodeStatistics.setSmsSuccessCount(0);
            nodeStatistics.setSmsFailCount(0);
            nodeStatistics.setWechatCount(0);
            nodeStatistics.setWechatSuccessCount(0);
            nodeStatistics.setWechatFailCount(0);
            nodeStatistics.setCouponCount(0);
            nodeStatistics.setCouponSuccessCount(0);
            nodeStatistics.setCouponFailCount(0);
            ctx.getNodeStatisticsMap().put(ctx.getCurrFlowNode().getNodeId(), nodeStatistics);
        }
        // Each call adds one to the total for the node's channel (coupon, SMS or WeChat), and then
        // one to success or failure when the status matches. Any other status only raises the
        // total. Other node codes change no counter, though the zeroed entry is still created.
        if (NodeCodeEnum.NODE_CODE_COUPON.getNodeCode().equals(currNode.getNodeCode())) {
            nodeStatistics.setCouponCount((nodeStatistics.getCouponCount() == null ? 0 : nodeStatistics.getCouponCount()) + 1);
            if (MktTaskConstant.NODE_RECORD_STATUS_SUCCESS.equals(status)) {
                nodeStatistics.setCouponSuccessCount((nodeStatistics.getCouponSuccessCount() == null ? 0 : nodeStatistics.getCouponSuccessCount()) + 1);
            } else if (MktTaskConstant.NODE_RECORD_STATUS_FAILURE.equals(status)) {
                nodeStatistics.setCouponFailCount((nodeStatistics.getCouponFailCount() == null ? 0 : nodeStatistics.getCouponFailCount()) + 1);
            }
        } else if (NodeCodeEnum.NODE_CODE_SMS.getNodeCode().equals(currNode.getNodeCode())) {
            nodeStatistics.setSmsCount((nodeStatistics.getSmsCount() == null ? 0 : nodeStatistics.getSmsCount()) + 1);
            if (MktTaskConstant.NODE_RECORD_STATUS_SUCCESS.equals(status)) {
                nodeStatistics.setSmsSuccessCount((nodeStatistics.getSmsSuccessCount() == null ? 0 : nodeStatistics.getSmsSuccessCount()) + 1);
            } else if (MktTaskConstant.NODE_RECORD_STATUS_FAILURE.equals(status)) {
                nodeStatistics.setSmsFailCount((nodeStatistics.getSmsFailCount() == null ? 0 : nodeStatistics.getSmsFailCount()) + 1);
            }
        } else if (NodeCodeEnum.NODE_CODE_WECHAT.getNodeCode().equals(currNode.getNodeCode())) {
            nodeStatistics.setWechatCount((nodeStatistics.getWechatCount() == null ? 0 : nodeStatistics.getWechatCount()) + 1);
            if (MktTaskConstant.NODE_RECORD_STATUS_SUCCESS.equals(status)) {
                nodeStatistics.setWechatSuccessCount((nodeStatistics.getWechatSuccessCount() == null ? 0 : nodeStatistics.getWechatSuccessCount()) + 1);
            } else if (MktTaskConstant.NODE_RECORD_STATUS_FAILURE.equals(status)) {
                nodeStatistics.setWechatFailCount((nodeStatistics.getWechatFailCount() == null ? 0 : nodeStatistics.getWechatFailCount()) + 1);
            }
        }
    }

    /**
     * Returns true when there are no dependencies. Otherwise every dependency must have a run
     * track for this run, and the first one that is not ready returns false.
     */
    public boolean dependNodesDataHasFinished(FlowContext ctx) {
        // 检测该节点依赖的节点是否有中间数据结果
        List<Long> dependNodeIds = parseDependNodeIds(ctx.getCurrFlowNode().getDependNodeIds());
        if (CollectionUtils.isNotEmpty(dependNodeIds)) {
            // Loads only the columns the checks below use, including createTime, which
            // checkDataNodeHasFinished needs.
            List<MktTaskRunTrackPO> runTrackList = mktTaskRunTrackMapper.list(new Q()
                    .selects("id", "runId", "nodeId", "status", "createTime")
                    .eq("runId", ctx.getTaskRun().getId()).in("nodeId", dependNodeIds));
            // If no dependency has a run track yet, the node is not ready.
            if (!CollectionUtils.isNotEmpty(runTrackList)) {
                return false;
            }
            Map<Long, MktTaskRunTrackPO> nodeId2RunTrackMap = Collections3.extractToMap(runTrackList, "nodeId");
            // Collectors.toMap throws IllegalStateException if two rows share a nodeId, so each
            // dependency is expected to have at most one run track per run.
            Map<Long, Integer> statusMap = runTrackList.stream().collect(Collectors.toMap(MktTaskRunTrackPO::getNodeId, MktTaskRunTrackPO::getStatus));
            for (Long dependNodeId : dependNodeIds) {
                MktTaskRunTrackPO dependRunTrack = nodeId2RunTrackMap.get(dependNodeId);
                // Action nodes count only with a SUCCESS track. Other nodes count with
                // DATA_SUCCESS, or when the horse job check confirms that their data has finished.
                MktTaskNodePO dependMktTaskNode = ctx.getTaskNodeMap().get(dependNodeId);
                // 动作节点需执行成功
                if (MktTaskConstant.ACTION_NODE_LIST_ACTION.contains(dependMktTaskNode.getNodeCode())) {
                    if (dependRunTrack == null || !MktTaskConstant.RUN_TRACK_STATUS_SUCCESS.equals(dependRunTrack.getStatus())) {
                        return false;
                    }
                } else {
                    // 依赖节点尚无执行轨迹
                    if (dependRunTrack == null) {
                        return false;
                    }
                    // 未拥有数据成功状态
                    else if (!MktTaskConstant.RUN_TRACK_STATUS_DATA_SUCCESS.equals(dependRunTrack.getStatus())) {
                        // Returns false on the first data dependency still pending. Otherwise the
                        // remaining dependencies are checked too.
                        if (!checkDataNodeHasFinished(dependRunTrack)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Decides from the age of the dependency's run track. Example: created 25 minutes ago gives
     * 1,500,000 ms, which lies between the 10 and 60 minute limits, so the job status is checked.
     * At exactly 3,600,000 ms the age is not above the maximum, so the job is still checked.
     */
    private boolean checkDataNodeHasFinished(MktTaskRunTrackPO dependRunTrack) {
        Long runId = dependRunTrack.getRunId();
        Long dependNodeId = dependRunTrack.getNodeId();
        // createTime must have been loaded; dependNodesDataHasFinished selects it for this
        // purpose.
        long createTimeMillis = dependRunTrack.getCreateTime().getTime();
        long nowTimeMillis = System.currentTimeMillis();
        // 超过最大等待时间，停止运算
        if (nowTimeMillis - createTimeMillis > WAIT_HORSE_HANDLE_TIME_MAX) {
            // Past 60 minutes, the flow is interrupted with the dependency's node id.
            throw new ImmediateInterruptedFlowException("120098", dependNodeId);
        }
        // 大于等于最小等待时间，检查 horse 计算状态
        else if (nowTimeMillis - createTimeMillis >= WAIT_HORSE_HANDLE_TIME_MIN) {
            // The remote check is only made between 10 and 60 minutes of age.
            CRMCheckJobRequest request = new CRMCheckJobRequest();
            request.setRunId(runId);
            request.setNodeId(dependNodeId);
            request.setCompanyId(SystemContext.getCompanyId());
            String horseJobResult = horseFacade.checkJob(request);
            // On "success", the dependency's run track is moved to the data-finished status
            // through iMktTaskFlowManager, so later checks pass without calling the remote
            // service. Any other answer means not ready yet.
            if ("success".equals(horseJobResult)) {
                iMktTaskFlowManager.updateRunTrackDataStatus(runId, dependNodeId);
                return true;
            } else if ("failed".equals(horseJobResult)) {
                return false;
            } else {
                return false;
            }
        }
        // Younger than 10 minutes: not ready, and no remote call is made.
        return false;
    }

    /**
     * 从horse分批读取依赖节点的用户，并对每批用户执行方法
     * @param ctx
     * @param dependNodeId
     * @param function
     * @param <T>
     */
    public <T> void queryUserFromHorseAndExec(FlowContext ctx, Long dependNodeId, Function<List<Long>, T> function){
        // A null dependNodeId falls back to the first dependency. If the node has no dependencies,
        // get(0) throws IndexOutOfBoundsException.
        if (dependNodeId == null) {
            // 前一个数据依赖节点
            List<Long> dependNodeIds = parseDependNodeIds(ctx.getCurrFlowNode().getDependNodeIds());
            dependNodeId = dependNodeIds.get(0);
        }
        List<Long> userIdList;
        // Cursor paging: the first request has no cursor, and each later one starts after the last
        // user id of the previous batch.
        Long lastUserId = null;
        do {
            NodeUserQueryRequest nodeUserRequest = new NodeUserQueryRequest(dependNodeId, ctx.getTaskRun().getId(), lastUserId, SystemContext.getCompanyId());
            // Each request asks for QUERY_BATCH_SIZE users.
            nodeUserRequest.setCount(HorseRemoteService.QUERY_BATCH_SIZE);
            NodeUserQueryResponse queryResponse = horseFacade.queryNodeUser(nodeUserRequest);
            // 是否拥有数据
            if (queryResponse == null || CollectionUtils.isEmpty(queryResponse.getUserInfos())) {
                // A null response or an empty batch ends the loop without calling function.
                return;
            }
            userIdList = queryResponse.getUserInfos().stream().map(UserInfo::getUserId).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(userIdList)) {
                function.apply(userIdList);
                // The last id in the batch becomes the cursor for the next request, so the order
                // of the returned batch decides where the next one starts.
                lastUserId = userIdList.get(userIdList.size() - 1);
            }
        } while (userIdList != null && userIdList.size() >= HorseRemoteService.QUERY_BATCH_SIZE);
    }

    /**
     * 从节点记录中读取用户信息，然后执行方法
     * @param ctx
     * @param dependNodeId
     * @param function
     * @param <T>
     */
    public <T> void queryUserFromNodeRecordAndExec(FlowContext ctx, Long dependNodeId, Function<List<Long>, T> function) {
        // A null dependNodeId means the first dependency, as in queryUserFromHorseAndExec.
        if (dependNodeId == null) {
            // 前一个数据依赖节点
            List<Long> dependNodeIds = parseDependNodeIds(ctx.getCurrFlowNode().getDependNodeIds());
            dependNodeId = dependNodeIds.get(0);
        }
        List<MktTaskNodeRecordMPO> nodeRecords;
        // Page-number paging with 500 records per page. Example: 1,200 matching records give pages
        // of 500, 500 and 200, and the short third page ends the loop. With exactly 1,000, the
        // third page comes back empty and function is not called for it.
        int pageNo = 1;
        do {
            MktTaskNodeRecordQueryMPO nodeRecordQuery = new MktTaskNodeRecordQueryMPO();
            nodeRecordQuery.setRunId(ctx.getTaskRun().getId());
            nodeRecordQuery.setNodeId(dependNodeId);
            nodeRecordQuery.setStatus(MktTaskConstant.NODE_RECORD_STATUS_SUCCESS);
            nodeRecordQuery.setCompanyId(SystemContext.getCompanyId());
            // Only SUCCESS records of this run, dependency node and company are read.
            nodeRecords = modelDatabase.queryPage(nodeRecordQuery, pageNo, 500);
            if (CollectionUtils.isNotEmpty(nodeRecords)) {
                // distinct removes repeated users within one page only; a user who appears on two
                // pages is passed to function twice.
                List<Long> userIdList = nodeRecords.stream().map(MktTaskNodeRecordMPO::getUserId).distinct().collect(Collectors.toList());
                function.apply(userIdList);
            }
            pageNo++;
        } while (nodeRecords != null && nodeRecords.size() >= 500);
    }


    /**
     * Linear scan of the context's task nodes. Returns the first whose pageNodeId matches, or null
     * when the id is empty or nothing matches.
     */
    public MktTaskNodePO getTaskNodeByPageNodeId(FlowContext ctx, String pageNodeId) {
        if (StringUtils.isEmpty(pageNodeId)) {
            return null;
        }
        // The values are copied into a list before the scan.
        List<MktTaskNodePO> taskNodeList = Lists.newArrayList(ctx.getTaskNodeMap().values());
        for (MktTaskNodePO taskNode : taskNodeList) {
            if (taskNode.getPageNodeId().equals(pageNodeId)) {
                return taskNode;
            }
        }
        return null;
    }

    /**
     * Resolves a pageNodeId to its task node, then looks up that node's data by the task node's
     * id. Returns null when no task node matches.
     */
    public NodeData getNodeDataByPageNodeId(FlowContext ctx, String pageNodeId) {
        MktTaskNodePO taskNode = getTaskNodeByPageNodeId(ctx, pageNodeId);
        if (taskNode == null) {
            return null;
        }
        return ctx.getNodeDataMap().get(taskNode.getId());
    }

    /**
     * Standalone entry point that only prints a query string built from fixed values; it touches
     * no handler state.
     */
    public static void main(String[] args) {
        String baseUrl="http://203.0.113.10:8080";
        String env="dev";
        Long companyId=2915L;
        Long nodeId=2110250000002177L;
        Long runId=2110250000002190L;
        Long lastUserId=null;
        Integer count = 500;

        String url = baseUrl+"/horse-web/hbase/queryHBaseData.do";
        // The row key prefix is env, companyId, nodeId and runId, each followed by an underscore.
        String prefixKey=env+"_"+companyId+"_"+nodeId+"_"+runId+"_";
        // String concatenation renders the null lastUserId as the text "null".
        String startRow = prefixKey + lastUserId;
        String json = "";
        json +=url;
        // The stop row is the prefix followed by one more underscore. batchNum takes the count of
        // 500.
        json +="tableName=crm_task_node_user&startRow="+startRow + "&stopRow="+prefixKey+"_&batchNum="+count;

        System.out.println(json);

    }
}
