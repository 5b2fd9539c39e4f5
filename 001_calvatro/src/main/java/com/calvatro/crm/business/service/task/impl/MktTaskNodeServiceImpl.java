/*
 * Turns a marketing task's graph drawing (mxGraph XML plus per-node JSON values) into three sets
 * of rows: task nodes, their raw node data, and run-flow rows that link each node to the nodes it
 * depends on. It also reports statistics for one node from its newest successful run track,
 * counting execution records grouped by status in a document store. It also starts every waiting
 * run of given tasks through the flow manager. parseTaskMxGraphToTables must insert the nodes
 * first, because the node data and run-flow rows need the generated node ids.
 */
package com.calvatro.crm.business.service.task.impl;

import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.common.utils.date.DateUtils;
import com.calvatro.crm.business.mapper.task.MktTaskConfigNodeMapper;
import com.calvatro.crm.business.mapper.task.MktTaskNodeDataMapper;
import com.calvatro.crm.business.mapper.task.MktTaskNodeMapper;
import com.calvatro.crm.business.mapper.task.MktTaskRunFlowMapper;
import com.calvatro.crm.business.mapper.task.MktTaskRunMapper;
import com.calvatro.crm.business.service.task.MktTaskNodeService;
import com.calvatro.crm.business.service.task.MktTaskRunTrackService;
import com.calvatro.crm.business.service.task.flow.MktTaskFlowManager;
import com.calvatro.crm.business.service.task.util.MxGraphParser;
import com.calvatro.crm.business.util.DateCalcUtils;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.dto.MxCell;
import com.calvatro.crm.model.task.dto.MxGraphParseResult;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.po.MktTaskConfigNodePO;
import com.calvatro.crm.model.task.po.MktTaskNodeDataPO;
import com.calvatro.crm.model.task.po.MktTaskNodePO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordQueryMPO;
import com.calvatro.crm.model.task.po.MktTaskRunFlowPO;
import com.calvatro.crm.model.task.po.MktTaskRunPO;
import com.calvatro.crm.model.task.vo.MktTaskNodeVO;
import com.calvatro.crm.model.task.vo.MktTaskRunTrackVO;
import com.calvatro.crm.model.task.vo.MktTaskVO;
import com.calvatro.crm.model.task.vo.TaskNodeStatisticsVO;
import com.calvatro.db.mybatis.BatchInsertParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import mongor.Database;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.stereotype.Service;

/**
 * implement of mkt_task_node
 *
 */
@Service
public class MktTaskNodeServiceImpl extends OdyEntityService<MktTaskNodePO, MktTaskNodeVO, PageQueryArgs, QueryArgs, MktTaskNodeMapper>
				implements MktTaskNodeService {

	@Resource
	private MktTaskNodeMapper mapper;

	@Resource
	private MktTaskRunFlowMapper mktTaskRunFlowMapper;

	@Resource
	private MktTaskNodeDataMapper mktTaskNodeDataMapper;

	@Resource
	private MktTaskConfigNodeMapper mktTaskConfigNodeMapper;

	/**
	 * Reference to this service's own interface; queryNodeStatistics looks up the node through it
	 * rather than through this.
	 */
	@Resource
	private MktTaskNodeService mktTaskNodeService;

	@Resource
	private MktTaskRunTrackService mktTaskRunTrackService;

	/**
	 * Document store of per-node execution records, queried by run, node and company and grouped
	 * by status in queryNodeStatistics.
	 */
	@Resource
	private Database<MktTaskNodeRecordMPO, MktTaskNodeRecordQueryMPO> modelDatabase;

	@Resource
	private MktTaskFlowManager mktTaskFlowManager;

	@Resource
	private MktTaskRunMapper mktTaskRunMapper;

	@Override
	protected MktTaskNodeMapper getMapper() {
		return mapper;
	}

	@Override
	public void parseTaskMxGraphToTables(MktTaskVO mktTask) throws Exception {
		MxGraphParseResult parseXmlResult = MxGraphParser.parseXmlToResult(mktTask.getXml());
		Map<String, NodeData> nodeId2NodeDataMap = MxGraphParser.parseNodeValuesToObject(mktTask.getNodeValues());
		// Only the four listed columns are loaded; Collectors.toMap throws IllegalStateException
		// if two config rows share a nodeCode.
		List<MktTaskConfigNodePO> taskConfigNodes = mktTaskConfigNodeMapper.list(new Q("nodeCode", "nodeName", "nodeType", "nodeTypeName"));
		Map<String, MktTaskConfigNodePO> nodeCode2ConfigMap = taskConfigNodes.stream().collect(Collectors.toMap(MktTaskConfigNodePO::getNodeCode, configNode -> configNode));
		List<MktTaskNodePO> taskNodes = Lists.newArrayList();
		//解析节点
		for (MxCell mxCell : parseXmlResult.getVertexMxCells()) {
			// Every vertex needs an entry in the node values, because the lines below read
			// nodeData without a null check.
			NodeData nodeData = nodeId2NodeDataMap.get(mxCell.getId());
			//获取当前节点
			MktTaskNodePO mktTaskNode = new MktTaskNodePO();
			mktTaskNode.setTaskId(mktTask.getId());
			// The cell style is used as the node code and must match a configured nodeCode, since
			// the node type is copied from that config.
			mktTaskNode.setNodeCode(mxCell.getStyle());
			mktTaskNode.setPageNodeId(mxCell.getId());
			// Empty time strings leave the field null; non-empty ones must match the
			// seconds-precision pattern or parsing fails.
			if (StringUtils.isNotEmpty(nodeData.getExecStartTime()))
				mktTaskNode.setExecStartTime(DateUtils.parseDate(nodeData.getExecStartTime(), "yyyy-MM-dd HH:mm:ss"));
			if (StringUtils.isNotEmpty(nodeData.getExecEndTime()))
				mktTaskNode.setExecEndTime(DateUtils.parseDate(nodeData.getExecEndTime(), "yyyy-MM-dd HH:mm:ss"));
			mktTaskNode.setPageNodeName(nodeData.getNodeName());
			MktTaskConfigNodePO mktTaskConfigNode = nodeCode2ConfigMap.get(mktTaskNode.getNodeCode());
			mktTaskNode.setNodeType(mktTaskConfigNode.getNodeType());
			taskNodes.add(mktTaskNode);
		}
		//batch insert节点数据
		Long[] nodeIds = mapper.batchAddByJdbc(new BatchInsertParam(taskNodes));
		for (int i = 0; i < taskNodes.size(); i++)
			taskNodes.get(i).setId(nodeIds[i]);

		//解析节点
		List<MktTaskNodeDataPO> nodeDataList = Lists.newArrayList();
		// The raw JSON of each page node is stored unparsed, keyed by the node's new database id.
		Map<String, String> pageNodeId2JsonValueMap = MxGraphParser.parseNodeValuesToJsonString(mktTask.getNodeValues());
		for (MktTaskNodePO taskNode : taskNodes) {
			String jsonValue = pageNodeId2JsonValueMap.get(taskNode.getPageNodeId());
			MktTaskNodeDataPO mktTaskNodeData = new MktTaskNodeDataPO();
			mktTaskNodeData.setTaskId(mktTask.getId());
			mktTaskNodeData.setNodeId(taskNode.getId());
			mktTaskNodeData.setJsonValues(jsonValue);
			nodeDataList.add(mktTaskNodeData);
		}
		//batch insert节点配置数据
		mktTaskNodeDataMapper.batchAdd(new BatchInsertParam(nodeDataList));
		//构建pageNodeId2NodeMap
		Map<String, MktTaskNodePO> pageNodeId2NodeMap = taskNodes.stream().collect(Collectors.toMap(MktTaskNodePO::getPageNodeId, item -> item));
		Map<String, MxCell> vertexId2MxCellMaps = parseXmlResult.getVertexMxCells().stream().collect(Collectors.toMap(MxCell::getId, item -> item));
		List<MktTaskRunFlowPO> runFlows = Lists.newArrayList();
		// Each batch of vertex ids gets its own flow number from a counter starting at 1, e.g.
		// task 57 gives "570001", then "570002".
		int n = 1;
		for (List<String> flowVertexIdList : parseXmlResult.getBatchFlowVertexIds()) {
			String flowNo = this.generateFlowNo(mktTask.getId(), n++);
			for (String flowVertexId : flowVertexIdList) {
				MxCell vertexMxCell = vertexId2MxCellMaps.get(flowVertexId);
				MktTaskNodePO mktTaskNode = pageNodeId2NodeMap.get(vertexMxCell.getId());
				MktTaskRunFlowPO mktTaskRunFlow = new MktTaskRunFlowPO();
				mktTaskRunFlow.setTaskId(mktTask.getId());
				mktTaskRunFlow.setFlowNo(flowNo);
				mktTaskRunFlow.setNodeId(mktTaskNode.getId());
				StringBuilder dependNodeIds = new StringBuilder();
				// The target edge map is keyed by target vertex, so these are edges pointing into
				// this vertex; their source nodes become comma-separated ids, e.g. sources with
				// ids 11 and 12 give "11,12".
				List<MxCell> sourceEdges = parseXmlResult.getTargetEdgeMap().get(vertexMxCell.getId());
				if (CollectionUtils.isNotEmpty(sourceEdges)) {
					for (int i = 0; i < sourceEdges.size(); i++) {
						if (i > 0)
							dependNodeIds.append(",");
						MktTaskNodePO sourceMktTaskNode = pageNodeId2NodeMap.get(sourceEdges.get(i).getSource());
						dependNodeIds.append(sourceMktTaskNode.getId());
					}
				}
				// A vertex with no incoming edges keeps dependNodeIds unset rather than an empty
				// string.
				if (dependNodeIds.length() > 0) {
					mktTaskRunFlow.setDependNodeIds(dependNodeIds.toString());
				}
				runFlows.add(mktTaskRunFlow);
			}
		}
		mktTaskRunFlowMapper.batchAdd(new BatchInsertParam(runFlows));
	}

	/**
	 * 生成流程号
	 */
	private String generateFlowNo(Long taskId, int no) {
		// Flow number is the task id followed by the counter padded to at least four digits: task
		// 57, counter 3 gives "570003"; counter 12345 is not cut, giving "5712345".
		String noStr = complementNo(no + "");
		return taskId + noStr;
	}

	/**
	 * 位数不足补0
	 */
	private String complementNo(String no) {
		// Prepends one zero per call until four characters: "7" becomes "07", "007", then "0007";
		// longer input is returned unchanged.
		if (no.length() < 4)
			return complementNo("0" + no);
		return no;
	}

	@Override
	public TaskNodeStatisticsVO queryNodeStatistics(MktTaskNodeVO input) {
		TaskNodeStatisticsVO result = new TaskNodeStatisticsVO();
		// With no node for this task and page node id, an empty result is returned with every
		// field unset.
		MktTaskNodeVO mktTaskNodeVO = mktTaskNodeService.get(
						new Q("id", "execStartTime")
										.eq("taskId", input.getTaskId())
										.eq("pageNodeId", input.getPageNodeId()));
		if (mktTaskNodeVO == null)
			return result;
		Long nodeId = mktTaskNodeVO.getId();
		// PageHelper limits only the next query, here to its first row with no count query; with
		// the descending createTime order that row is the newest success or data-success track
		// that has a last exec time.
		PageHelper.startPage(0, 1, false);
		List<MktTaskRunTrackVO> trackList = mktTaskRunTrackService.list(
						new Q("id", "runId", "lastExecTime")
										.eq("nodeId", nodeId)
										.in("status", Lists.newArrayList(MktTaskConstant.RUN_TRACK_STATUS_SUCCESS, MktTaskConstant.RUN_TRACK_STATUS_DATA_SUCCESS))
										.notNvl("lastExecTime")
										.desc("createTime"));
		if (CollectionUtils.isEmpty(trackList)) {
			return result;
		}
		MktTaskRunTrackVO mktTaskRunTrack = trackList.get(0);
		// The displayed time is combined from the node's configured start time and the track's
		// last exec time; a node without a start time (user, filter, pick, ...) shows the last
		// exec time itself.
		Date nodeExecTime = mktTaskNodeVO.getExecStartTime() == null ? mktTaskRunTrack.getLastExecTime()
						: DateCalcUtils.getTimeByDate(mktTaskNodeVO.getExecStartTime(), mktTaskRunTrack.getLastExecTime());
		result.setLastExecTime(nodeExecTime);
		//查询节点执行结果数据
		MktTaskNodeRecordQueryMPO countQuery = new MktTaskNodeRecordQueryMPO();
		countQuery.setRunId(mktTaskRunTrack.getRunId());
		countQuery.setNodeId(mktTaskNodeVO.getId());
		countQuery.setCompanyId(SystemContext.getCompanyId());
		// Each resulting Document holds the status in "_id" and the number of records with that
		// status in "total".
		List<?> countList = modelDatabase.aggregation(countQuery, Aggregation.group("status").count().as("total"));
		if(CollectionUtils.isNotEmpty(countList)){
			for(Object obj : countList){
				Document doc = (Document) obj;
				// Only the success status counts as success; e.g. groups {success: 30, status A:
				// 6, status B: 4} give successCount 30 and failCount 10.
				if(MktTaskConstant.NODE_RECORD_STATUS_SUCCESS.equals(doc.getInteger("_id"))){
					result.setSuccessCount(doc.getInteger("total"));
				}else{
					// Any status other than success is counted as a failure. If several such
					// statuses exist, their counts are added together.
					result.setFailCount(Optional.ofNullable(result.getFailCount()).orElse(0) + doc.getInteger("total"));
				}
			}
		}
		// Missing counts are treated as 0, so a node with only failures gets total = failCount.
		result.setTotalCount(Optional.ofNullable(result.getSuccessCount()).orElse(0) + Optional.ofNullable(result.getFailCount()).orElse(0));
		// A zero total returns before the division, leaving successRate unset.
		if (result.getTotalCount() == null || result.getTotalCount() == 0)
			return result;
		// Rate is success × 100 / total, rounded half-up to two decimals: 30 of 40 gives 75.00, 1
		// of 3 gives 33.33.
		result.setSuccessRate(BigDecimal.valueOf(Optional.ofNullable(result.getSuccessCount()).orElse(0)).multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(result.getTotalCount()), 2, BigDecimal.ROUND_HALF_UP));
		return result;
	}


	@Override
	public void startFlow(List<Long> taskIds) {
		try{
			EntityQueryParam eq = new EQ(MktTaskRunPO.class);
			// Only the columns the flow manager is given are selected; the status filter keeps
			// runs already started or finished out of the list.
			eq.select("id").select("taskId").select("flowNo").select("currNodeId").select("companyId").eq("status",MktTaskConstant.TASK_RUN_STATUS_WAITING_EXECUTE);
			eq.in("taskId",taskIds);
			List<MktTaskRunPO> list = mktTaskRunMapper.list(eq);
			if(CollectionUtil.isEmpty(list)){
				logger.info("isEmpty list");
				return;
			}
			for(MktTaskRunPO mktTaskRunPO : list){
				mktTaskFlowManager.doTaskFlowRun(mktTaskRunPO);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
