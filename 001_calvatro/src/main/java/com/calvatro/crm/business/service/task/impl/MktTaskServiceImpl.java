/*
 * Runs the lifecycle of marketing tasks (edit, submit for audit, audit, copy and close) on top of
 * the generic entity service. Each public action loads the task through checkAndGetMktTaskVOById,
 * checks that its status allows the action, and then writes. Status writes for submit and audit
 * also match on the status that was read, so a concurrent change makes them fail. Before
 * submission or approval, checkTaskRule parses the task's mxGraph XML and node-value JSON and runs
 * a fixed sequence of graph and field checks. Approval also hands the task to the node service,
 * which turns the graph into table rows.
 */
package com.calvatro.crm.business.service.task.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.date.DateUtils;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.mapper.task.MktTaskMapper;
import com.calvatro.crm.business.service.task.MktTaskNodeService;
import com.calvatro.crm.business.service.task.MktTaskRunService;
import com.calvatro.crm.business.service.task.MktTaskService;
import com.calvatro.crm.business.service.task.util.MxGraphParser;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.dto.MktTaskDTO;
import com.calvatro.crm.model.task.dto.MxCell;
import com.calvatro.crm.model.task.dto.MxGraphParseResult;
import com.calvatro.crm.model.task.dto.NodeData;
import com.calvatro.crm.model.task.po.MktTaskPO;
import com.calvatro.crm.model.task.vo.MktTaskVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * The generic base service supplies get, addWithTx, updateWithTx and updateFieldsByParamWithTx,
 * and reaches the database through getMapper.
 */
@Service
public class MktTaskServiceImpl extends OdyEntityService<MktTaskPO, MktTaskVO, PageQueryArgs, QueryArgs, MktTaskMapper>
		implements MktTaskService {
	/**
	 * Injected mapper that getMapper hands to the base service for all of its queries.
	 */
	@Resource
	private MktTaskMapper mapper;
	@Resource
	private MktTaskRunService mktTaskRunService;
	@Resource
	private MktTaskNodeService mktTaskNodeService;
	/**
	 * Built from the runtime class, so a subclass logs under its own name.
	 */
	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	protected MktTaskMapper getMapper() {
		return this.mapper;
	}

	/**
	 * Edits are allowed only while the task is uncommitted or unapproved. Any other status raises
	 * 120059 before the node values are checked.
	 */
	@Override
	public void updateTaskWithTx(MktTaskDTO input) throws Exception {
		MktTaskVO taskVo = checkAndGetMktTaskVOById(input.getId());
		if (MktTaskConstant.TASK_STATUS_UNCOMMITTED.equals(taskVo.getStatus())
				|| MktTaskConstant.TASK_STATUS_UNAPPROVED.equals(taskVo.getStatus())) {
			check(input);
			// The caller's status is dropped from the input, so this edit path does not pass on a
			// status value.
			input.setStatus(null);
			super.updateWithTx(input);
		} else {
			// 仅未提交或未通过的任务能修改
			throw OdyExceptionFactory.businessException("120059");
		}
	}

	
	/**
	 * The three node codes whose node-value entries check() validates; entries with any other
	 * style are skipped.
	 */
	private List<String> touchMode=Arrays.asList(NodeCodeEnum.NODE_CODE_SMS.getNodeCode(),NodeCodeEnum.NODE_CODE_INTERNAL.getNodeCode(),NodeCodeEnum.NODE_CODE_PUSH.getNodeCode());
	/**
	 * JSON keys read from each node's entry inside nodeValues.
	 */
	private String templateCode ="templateCode";
	private String templateContent="templateContent";
	private String style ="style";
	private String mallSysCode="mallSysCode";
	private String userType ="userType";
	

	/**
	 * Validates the raw nodeValues JSON. It is an object keyed by node, and each value is an
	 * object with a style key. For the internal and push codes, the entry must have
	 * templateContent that is not blank and at most 60 chars, plus mallSysCode and userType. For
	 * the SMS code it must have a templateCode that is not blank. Failures raise 120148 with the
	 * style and a reason. Blank nodeValues skips all checks.
	 */
	private void check(MktTaskDTO input) {
		if(StringUtils.isBlank(input.getNodeValues())){
			return;
		}
		// Input that is not JSON makes fastjson throw here, before any node is examined.
		JSONObject nodeValues=JSONObject.parseObject(input.getNodeValues());
		Objects.requireNonNull(nodeValues,"nodeValues无法转换成josn");
		Set<String>keys=nodeValues.keySet();
		JSONObject json=null;
		String templateContentValue=null;
		String mallSysCodeValue=null;
		Integer userTypeValue=null;
		String styleValue=null;
		for(String key:keys) {
			if(StringUtils.isBlank(key)){
				continue;
			}
			// Keys whose value is not a JSON object, or has no style key, are passed over without
			// error.
			json=nodeValues.getJSONObject(key);
			if(null!=json&&json.containsKey(style)) {
				styleValue=json.getString(style);
				if(!touchMode.contains(styleValue)){
					continue;
				}
				// Internal and push share one rule set. The SMS branch below needs only a template
				// code.
				if(Arrays.<String>asList(NodeCodeEnum.NODE_CODE_INTERNAL.getNodeCode(),NodeCodeEnum.NODE_CODE_PUSH.getNodeCode()).contains(styleValue)){
					if(!json.containsKey(templateContent)) {
						throw OdyExceptionFactory.businessException("120148",styleValue+"节点，"+"未获取到模板内容");
					}
					templateContentValue=json.getString(templateContent);
					if(StringUtils.isBlank(templateContentValue)) {
						throw OdyExceptionFactory.businessException("120148",styleValue+"节点，"+"未获取到模板内容");
					}
					// The length counts Java chars, so a 61-char template fails even if every char
					// is a plain letter.
					if(templateContentValue.length()>60) {
						throw OdyExceptionFactory.businessException("120148",styleValue+"节点，"+"短信内容不能超过60个字符（包含中英文、标点符号）");
					}
					// Both keys must be present, even though only mallSysCode is checked for blank
					// text.
					if(json.containsKey(mallSysCode)&&json.containsKey(userType)) {
						mallSysCodeValue=json.getString(mallSysCode);
						if(StringUtils.isBlank(mallSysCodeValue)) {
							throw OdyExceptionFactory.businessException("120148",styleValue+"节点，"+"未获取到业务系统code");
						}
						userTypeValue=json.getInteger(userType);
						
						// A missing or null userType surfaces as a NullPointerException with this
						// message, not as a 120148 business exception.
						Objects.requireNonNull(userTypeValue,"未获取到用户端类型");
					}else {
						throw OdyExceptionFactory.businessException("120148",styleValue+"节点，"+"未获取到mallSysCode或userType参数节点");
					}
					
				}else if(NodeCodeEnum.NODE_CODE_SMS.getNodeCode().equals(styleValue)) {
					// A missing key and a blank value raise the same error.
					if(!json.containsKey(templateCode)){
						throw OdyExceptionFactory.businessException("120148",styleValue+"节点，"+"未获取到模板code");
					}
					if(StringUtils.isBlank(json.getString(templateCode))) {
						throw OdyExceptionFactory.businessException("120148",styleValue+"节点，"+"未获取到模板code");
					}
				}
			}
		}
	}

	/**
	 * Moves an uncommitted or unapproved task to waiting-for-approval after checkTaskRule accepts
	 * its stored XML and node values. The rules check the copy read from the database, not the
	 * input.
	 */
	@Override
	public void submitAuditWithTx(MktTaskDTO input) throws Exception {
		MktTaskVO taskVo = checkAndGetMktTaskVOById(input.getId());
		if (MktTaskConstant.TASK_STATUS_UNCOMMITTED.equals(taskVo.getStatus())
				|| MktTaskConstant.TASK_STATUS_UNAPPROVED.equals(taskVo.getStatus())) {
			// 提交审核时校验
			checkTaskRule(taskVo);

			// The update also matches on the status just read. If another request has changed the
			// status in between, no row matches.
			int affectedRows = updateFieldsByParamWithTx(
					new UF()
							.update("status", MktTaskConstant.TASK_STATUS_WAITING_APPROVAL)
							.eq("id", input.getId())
							.eq("status", taskVo.getStatus()));

			// Zero rows, or any count other than one, raises 120060, so a lost race is reported
			// rather than ignored.
			if (affectedRows != 1) {
				throw OdyExceptionFactory.businessException("120060");
			}
		} else {
			// 仅未提交或未通过的任务,可提交审核
			throw OdyExceptionFactory.businessException("120059");
		}
	}

	/**
	 * Audits a task waiting for approval. isApprove equal to 1 approves it; any other value, null
	 * included, rejects it. The audit remark is stored in both cases.
	 */
	@Override
	public void auditWithTx(MktTaskDTO input) throws Exception {
		MktTaskVO taskVo = checkAndGetMktTaskVOById(input.getId());
		if (MktTaskConstant.TASK_STATUS_WAITING_APPROVAL.equals(taskVo.getStatus())) {
			// Only approval re-runs the rule checks, because the graph is about to be turned into
			// executable rows.
			if (Integer.valueOf(1).equals(input.getIsApprove())) {
				// 通过，需验证规则,并解析mxGraph到表
				checkTaskRule(taskVo);

				// The graph is parsed into tables before the status write. If the status write
				// then fails with 120060, the exception ends the call after the parse has already
				// run.
				mktTaskNodeService.parseTaskMxGraphToTables(taskVo);
			}

			// Example: isApprove 1 gives TASK_STATUS_APPROVED; isApprove 0 or null gives
			// TASK_STATUS_UNAPPROVED.
			Integer newStatus = Integer.valueOf(1).equals(input.getIsApprove()) ? MktTaskConstant.TASK_STATUS_APPROVED
					: MktTaskConstant.TASK_STATUS_UNAPPROVED;

			// The guard matches on id and on the waiting status that was read, so two auditors
			// cannot both succeed.
			int affectedRows = updateFieldsByParamWithTx(
					new UF()
							.update("status", newStatus)
							.update("auditRemark", input.getAuditRemark())
							.eq("id", input.getId())
							.eq("status", taskVo.getStatus()));

			if (affectedRows != 1) {
				throw OdyExceptionFactory.businessException("120060");
			}
		} else {
			// 仅提交审核的任务,可进行审批
			throw OdyExceptionFactory.businessException("120059");
		}
	}

	/**
	 * 验证任务规则
	 */
	private void checkTaskRule(MktTaskVO taskVo) throws Exception {
		// A task with blank XML has no graph to check and is refused with 120061.
		if (StringUtils.isBlank(taskVo.getXml())) {
			throw OdyExceptionFactory.businessException("120061");
		}

		MxGraphParseResult parseXmlToResult = null;
		try {
			// A CrmException from the parser is logged and rethrown as is. Any other failure is
			// logged and wrapped as 120062.
			parseXmlToResult = MxGraphParser.parseXmlToResult(taskVo.getXml());
		} catch (CrmException e) {
			logger.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error(e.getMessage(), e);
			throw OdyExceptionFactory.businessException(e, "120062");
		}

		// Maps node id to its parsed NodeData; checkInfoIsEmpty looks up each vertex id here.
		Map<String, NodeData> nodeId2NodeDataMap = MxGraphParser.parseNodeValuesToObject(taskVo.getNodeValues());

		List<MxCell> vertexMxCells = parseXmlToResult.getVertexMxCells();

		// Runs first, so every later check, including the start-time walk, can rely on every
		// vertex having NodeData with a known style.
		checkInfoIsEmpty(vertexMxCells, nodeId2NodeDataMap);

		// 存在过滤节点时必须有用户节点检查
		checkFilterAfterUser(vertexMxCells, parseXmlToResult);
		// 线路空检查
		checkLineEmpty(vertexMxCells, parseXmlToResult);

		// 是否有对象源节点检查
		checkSourceNode(vertexMxCells);

		// 下个节点是否为空 检查
		checkMustNextNode(vertexMxCells, parseXmlToResult);

		// 促销节点后面必须为短信、微信或分析节点 检查
		checkPromotionNext(vertexMxCells, parseXmlToResult);

		// 切分和筛选节点 检查
		checkSplitAndScreenNode(vertexMxCells, parseXmlToResult);

		// 检查执行 开始时间 是不是比前面的晚
		checkExecStartTime(parseXmlToResult, nodeId2NodeDataMap);
	}

	/**
	 * 存在过滤节点时必须有用户节点检查
	 */
	private void checkFilterAfterUser(List<MxCell> vertexMxCells, MxGraphParseResult parseXmlToResult) {
		// Counts vertices styled filter. Without one, this rule does not apply.
		long count = vertexMxCells.stream().filter(cell -> Objects.equals(cell.getStyle(), "filter")).count();
		if (count == 0) {
			return;
		}
		// One user vertex anywhere in the graph satisfies the rule. Its position relative to the
		// filter is not examined.
		count = vertexMxCells.stream().filter(Objects::nonNull).map(MxCell::getStyle).filter(Objects::nonNull)
				.filter(style -> Objects.equals(style, "user")).count();
		if (count < 1) {
			logger.info("filter节点上下文必须存在user节点");
			throw OdyExceptionFactory.businessException("120147");
		}
	}

	/**
	 * 切分和筛选节点 检查
	 */
	private void checkSplitAndScreenNode(List<MxCell> vertexMxCells, MxGraphParseResult parseXmlToResult) {
		// Only filter is accepted beyond a switch or split. Both use the same rule and the same
		// error, 120063.
		String[] styles = { "filter" };

		List<MxCell> edgeMxCells = parseXmlToResult.getEdgeMxCells();
		Map<String, List<MxCell>> targetEdgeMap = parseXmlToResult.getTargetEdgeMap();
		for (MxCell item : vertexMxCells) {
			String id = item.getId();
			String style = item.getStyle();
			if ("switch".equals(style) || "split".equals(style)) {
			} else {
				continue;
			}

			// These maps are rebuilt for each switch or split vertex; they do not change within
			// the loop.
			Map<String, List<MxCell>> edgesBySource = edgeMxCells.stream().collect(Collectors.groupingBy(MxCell::getSource));
			Map<String, String> styleById = vertexMxCells.stream()
					.collect(Collectors.toMap(MxCell::getId, MxCell::getStyle));

			List<MxCell> targets = edgesBySource.get(id);
			// A switch or split with no outgoing edges makes targets null here.
			// checkMustNextNode runs earlier and rejects that case first.
			for (MxCell mc : targets) {
				// For each edge leaving the node, the targetEdgeMap entry for that edge's target
				// must be non-empty. At least one edge in it must end at a vertex styled filter.
				List<MxCell> list = targetEdgeMap.get(mc.getTarget());
				if (CollectionUtils.isEmpty(list)) {
					throw OdyExceptionFactory.businessException("120063");
				}
				// The flag is set if any listed edge qualifies. One match is enough, and other
				// edges may point elsewhere.
				boolean flag = false;
				for (MxCell nextEdge : list) {
					String nextStyle = styleById.get(nextEdge.getTarget());
					if (Arrays.asList(styles).contains(nextStyle)) {
						flag = true;
					}
				}
				if (!flag) {
					throw OdyExceptionFactory.businessException("120063");
				}
			}
		}
	}

	/**
	 * 促销节点后面必须为短信、微信或分析节点 检查
	 */
	private void checkPromotionNext(List<MxCell> vertexMxCells, MxGraphParseResult parseXmlToResult) {
		// Beyond a promotion vertex, only sms, wechat or analysis vertices are accepted.
		String[] styles = { "sms", "wechat", "analysis" };

		List<MxCell> edgeMxCells = parseXmlToResult.getEdgeMxCells();
		Map<String, List<MxCell>> targetEdgeMap = parseXmlToResult.getTargetEdgeMap();
		for (MxCell item : vertexMxCells) {
			String id = item.getId();
			String style = item.getStyle();
			if ("promotion".equals(style)) {
			} else {
				continue;
			}

			Map<String, List<MxCell>> edgesBySource = edgeMxCells.stream().collect(Collectors.groupingBy(MxCell::getSource));
			Map<String, String> styleById = vertexMxCells.stream()
					.collect(Collectors.toMap(MxCell::getId, MxCell::getStyle));

			// Unlike the switch/split check, a promotion vertex without outgoing edges is rejected
			// here with 120064.
			List<MxCell> targets = edgesBySource.get(id);
			if (targets == null) {
				throw OdyExceptionFactory.businessException("120064");
			}

			for (MxCell mc : targets) {
				// Same lookup as the switch/split check: the targetEdgeMap entry for each edge's
				// target must exist and hold an edge ending at an accepted style.
				List<MxCell> list = targetEdgeMap.get(mc.getTarget());
				if (CollectionUtils.isEmpty(list)) {
					throw OdyExceptionFactory.businessException("120064");
				}
				boolean flag = false;
				for (MxCell nextEdge : list) {
					String nextStyle = styleById.get(nextEdge.getTarget());
					if (Arrays.asList(styles).contains(nextStyle)) {
						flag = true;
					}
				}
				if (!flag) {
					throw OdyExceptionFactory.businessException("120064");
				}
			}
		}
	}

	/**
	 * 下个节点是否为空检查
	 */
	private void checkMustNextNode(List<MxCell> vertexMxCells, MxGraphParseResult parseXmlToResult) {
		// Vertices of these styles must have at least one outgoing edge in sourceEdgeMap, else
		// 120065. Other styles, such as send or analysis nodes, may end a path.
		Map<String, List<MxCell>> sourceEdgeMap = parseXmlToResult.getSourceEdgeMap();
		for (MxCell item : vertexMxCells) {
			String id = item.getId();
			String style = item.getStyle();
			// The list includes switch and split. That makes this check, which runs earlier, the
			// one that rejects a switch or split without outgoing edges.
			String[] styles = { "user", "filter", "join", "pick", "sub", "switch", "union", "split" };
			if (Arrays.asList(styles).contains(style)) {
				List<MxCell> list = sourceEdgeMap.get(id);
				if (CollectionUtils.isEmpty(list)) {
					throw OdyExceptionFactory.businessException("120065");
				}
			}
		}
	}

	/**
	 * 是否有对象源节点检查
	 */
	private void checkSourceNode(List<MxCell> vertexMxCells) {
		// The flag stays true until a user vertex is found; a graph with no user vertex raises
		// 120066.
		boolean flag = true;
		for (MxCell item : vertexMxCells) {
			String style = item.getStyle();
			if ("user".equals(style)) {
				flag = false;
				break;
			}
		}
		if (flag) {
			throw OdyExceptionFactory.businessException("120066");
		}
	}

	/**
	 * 线路空检查
	 */
	private void checkLineEmpty(List<MxCell> vertexMxCells, MxGraphParseResult parseXmlToResult) {
		// A vertex with neither outgoing nor incoming edges is unconnected and raises 120067. One
		// edge in either direction is enough.
		Map<String, List<MxCell>> sourceEdgeMap = parseXmlToResult.getSourceEdgeMap();
		Map<String, List<MxCell>> targetEdgeMap = parseXmlToResult.getTargetEdgeMap();
		for (MxCell item : vertexMxCells) {
			String id = item.getId();
			List<MxCell> outgoingEdges = sourceEdgeMap.get(id);
			List<MxCell> incomingEdges = targetEdgeMap.get(id);

			if (CollectionUtils.isEmpty(outgoingEdges) && CollectionUtils.isEmpty(incomingEdges)) {
				throw OdyExceptionFactory.businessException("120067");
			}
		}
	}

	/**
	 * Rejects null, and any value whose toString is blank, with 120116. A list's toString is never
	 * blank, so a list passes as long as it is not null.
	 */
	private void checkIsNull(Object obj, String nodeStr) {
		if (obj == null) {
			throw OdyExceptionFactory.businessException("120116");
		}
		if (StringUtils.isBlank(obj.toString())) {
			throw OdyExceptionFactory.businessException("120116");
		}
	}

	/**
	 * 每个节点必须有一些私有配置
	 */
	private void checkInfoIsEmpty(List<MxCell> vertexMxCells, Map<String, NodeData> nodeDataMap) {
		// For each vertex, NodeData must exist (120116) and have a non-empty name (120117). It
		// must then hold the fields its style needs, and its dates and text lengths must be valid.
		for (MxCell item : vertexMxCells) {
			String style = item.getStyle();

			String name = NodeCodeEnum.getNameByNodeCode(style);

			NodeData nodeData = nodeDataMap.get(item.getId());
			if (nodeData == null) {
				throw OdyExceptionFactory.businessException("120116");
			}
			if (StringUtils.isEmpty(nodeData.getNodeName())) {
				throw OdyExceptionFactory.businessException("120117");
			}

			// From here on, name is the node's own name, which is used in the length errors.
			name = nodeData.getNodeName();
			// Each style that is listed needs its own set of fields. filter, join and union need
			// none; any other style raises 120061.
			switch (style) {
			case "user": {
				checkIsNull(nodeData.getUserGroupId(), name);
			}
				break;
			case "pick": {
				checkIsNull(nodeData.getPickType(), name);
				// pickType "percent" requires pickPercent. Any other pickType, even one not known
				// here, requires pickCount.
				if ("percent".equals(nodeData.getPickType())) {
					checkIsNull(nodeData.getPickPercent(), name);
				} else {
					checkIsNull(nodeData.getPickCount(), name);
				}
			}
				break;
			case "sub": {
				checkIsNull(nodeData.getSubId(), name);
			}
				break;
			case "filter": {
			}
				break;
			case "split": {
				checkIsNull(nodeData.getSplitList(), name);
			}
				break;
			case "switch": {
				checkIsNull(nodeData.getSwitchList(), name);
			}
				break;
			case "join": {
			}
				break;
			case "union": {
			}
				break;
			case "integral": {
				checkIsNull(nodeData.getExecStartTime(), name);
				checkIsNull(nodeData.getChannelCode(), name);
				checkIsNull(nodeData.getSendMethod(), name);
				checkIsNull(nodeData.getIntegral(), name);
				checkIsNull(nodeData.getSendReason(), name);
			}
				break;
			case "growth": {
				checkIsNull(nodeData.getExecStartTime(), name);
				checkIsNull(nodeData.getChannelCode(), name);
				checkIsNull(nodeData.getSendMethod(), name);
				checkIsNull(nodeData.getGrowthVal(), name);
				checkIsNull(nodeData.getSendReason(), name);
			}
				break;
			case "coupon": {
				checkIsNull(nodeData.getExecStartTime(), name);
				checkIsNull(nodeData.getCouponThemeId(), name);
				checkIsNull(nodeData.getCouponThemeName(), name);
			}
				break;
			case "promotion": {
				checkIsNull(nodeData.getExecStartTime(), name);
				checkIsNull(nodeData.getPromotionId(), name);
				checkIsNull(nodeData.getPromotionName(), name);
			}
				break;
			case "sms":
			case "push":
			case "internal": {
				checkIsNull(nodeData.getExecStartTime(), name);
				checkIsNull(nodeData.getTemplateCode(), name);
				checkIsNull(nodeData.getActionPageNodeId(), name);
			}
				break;
			case "wechat": {
				checkIsNull(nodeData.getExecStartTime(), name);
				checkIsNull(nodeData.getTemplateCode(), name);
				checkIsNull(nodeData.getActionPageNodeId(), name);
				checkIsNull(nodeData.getJumpPageType(), name);
			}
				break;
			case "analysis": {
				checkIsNull(nodeData.getExecStartTime(), name);
				checkIsNull(nodeData.getExecEndTime(), name);
			}
				break;
			default:
				// 其它
				throw OdyExceptionFactory.businessException("120061");
			}

			// A start time given on any style must match yyyy-MM-dd HH:mm:ss, else 120118. For
			// example, "2024/01/01 08:00" fails the pattern.
			if (nodeData.getExecStartTime() != null) {
				try {
					DateUtils.parseDate(nodeData.getExecStartTime(), "yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					OdyExceptionFactory.log(e);
					throw OdyExceptionFactory.businessException(e, "120118");
				}
			}

			if (nodeData.getExecEndTime() != null) {
				try {
					DateUtils.parseDate(nodeData.getExecEndTime(), "yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					OdyExceptionFactory.log(e);
					throw OdyExceptionFactory.businessException(e, "120118");
				}
			}

			// nodeName may be at most 50 chars and nodeRemark at most 100. Errors report the node
			// name and the field.
			stringMaxLength(nodeData.getNodeName(), 50, name, "nodeName");
			stringMaxLength(nodeData.getNodeRemark(), 100, name, "nodeRemark");
		}
	}

	/**
	 * @param value         校验的值
	 * @param maxLength     最大长度
	 * @param nodeName      节点名称
	 * @param fieldName     字段名称
	 */
	private void stringMaxLength(String value, int maxLength, String nodeName, String fieldName) {
		// A null value passes. Length is counted in Java chars, and 120068 carries the node, the
		// field and the limit.
		if (value != null && value.length() > maxLength) {
			throw OdyExceptionFactory.businessException("120068", nodeName, fieldName, maxLength);
		}
	}

	/**
	 * 检查 开始时间
	 */
	private void checkExecStartTime(MxGraphParseResult parseXmlToResult, Map<String, NodeData> nodeId2NodeDataMap) {
		// One "now" value is taken for the whole walk, so every node is compared with the same
		// instant.
		Date nowDate = new Date();
		for (MxCell mxCell : parseXmlToResult.getStartVertexMxCells()) {
			checkVertexExecStartTime(mxCell.getId(), null, nowDate, parseXmlToResult.getSourceEdgeMap(),
					nodeId2NodeDataMap);
		}
	}

	/**
	 * Walks the graph depth first along outgoing edges. prevExecStartTime is the latest start time
	 * seen on the current path, or null if none has been seen yet. A node reached by several paths
	 * is checked once per path.
	 */
	private void checkVertexExecStartTime(String mxCellId, Date prevExecStartTime, Date nowDate,
			Map<String, List<MxCell>> sourceEdgeMap, Map<String, NodeData> nodeId2NodeDataMap) {
		NodeData nodeData = nodeId2NodeDataMap.get(mxCellId);

		// A node without its own start time passes the inherited value on unchanged.
		Date currExecStartTime = prevExecStartTime;
		if (nodeData.getExecStartTime() != null) {
			try {
				currExecStartTime = DateUtils.parseDate(nodeData.getExecStartTime(), "yyyy-MM-dd HH:mm:ss");
			} catch (Exception e) {
				OdyExceptionFactory.log(e);
				throw OdyExceptionFactory.businessException(e, "120069", nodeData.getNodeName());
			}

			// The first timed node on a path must not lie in the past. Example: a node at 08:00
			// when it is now 09:00 raises 120070.
			if (prevExecStartTime == null && currExecStartTime.before(nowDate)) {
				throw OdyExceptionFactory.businessException("120070", nodeData.getNodeName());
			}

			// A later timed node must not start before the earlier one. Example: parent 10:00,
			// child 09:30 raises 120071. An equal time is allowed.
			if (prevExecStartTime != null && currExecStartTime.before(prevExecStartTime)) {
				throw OdyExceptionFactory.businessException("120071", nodeData.getNodeName());
			}
		}

		// Each edge leaving this node recurses into its target, carrying this node's effective
		// start time.
		List<MxCell> targetEdgeList = sourceEdgeMap.get(mxCellId);
		if (CollectionUtils.isNotEmpty(targetEdgeList)) {
			for (MxCell targetMxCell : targetEdgeList) {
				checkVertexExecStartTime(targetMxCell.getTarget(), currExecStartTime, nowDate, sourceEdgeMap,
						nodeId2NodeDataMap);
			}
		}
	}

	@Override
	public void copyTaskWithTx(Long taskId) throws Exception {
		// Only the columns selected in checkAndGetMktTaskVOById are loaded, so the copy carries
		// only those fields.
		MktTaskVO taskVo = checkAndGetMktTaskVOById(taskId);

		// Clearing the id makes addWithTx treat the copy as a new row.
		taskVo.setId(null);
		taskVo.setTaskName(taskVo.getTaskName() + "-复制");
		taskVo.setStatus(MktTaskConstant.TASK_STATUS_UNCOMMITTED);

		// The copy starts uncommitted, with "-复制" appended to its name, so it must go through
		// audit again.
		addWithTx(taskVo);
	}

	@Override
	public void closeTaskWithTx(Long taskId) throws Exception {
		MktTaskVO taskVo = checkAndGetMktTaskVOById(taskId);

		// Only approved tasks may be closed. Other statuses raise 120059.
		if (MktTaskConstant.TASK_STATUS_APPROVED.equals(taskVo.getStatus())) {
			// Unlike submit and audit, this update matches on id only and not on the status that
			// was read.
			int affectedRows = updateFieldsByParamWithTx(
					new UF()
							.update("status", MktTaskConstant.TASK_STATUS_CLOSED)
							.eq("id", taskId));

			// A result of zero rows, meaning the task row was not updated, raises 120060 before
			// any run records are touched.
			if (affectedRows <= 0) {
				throw OdyExceptionFactory.businessException("120060");
			}

			// Run records of this task that are still waiting to execute are marked as failed with
			// an empty message. Records in other states are left as they are.
			mktTaskRunService.updateFieldsByParamWithTx(
					new UF()
							.update("status", MktTaskConstant.TASK_RUN_STATUS_EXECUTE_FAILURE)
							.update("message", "")
							.eq("taskId", taskId)
							.eq("status", MktTaskConstant.TASK_RUN_STATUS_WAITING_EXECUTE));
		} else {
			// 审核通过的任务才能关闭
			throw OdyExceptionFactory.businessException("120059");
		}
	}

	private MktTaskVO checkAndGetMktTaskVOById(Long taskId) {
		// Loads only the listed columns. Callers such as copyTaskWithTx see only these fields on
		// the returned object.
		MktTaskVO taskVo = this.get(
				new Q("id", "status", "taskName", "taskType", "taskNote", "taskRules", "xml", "nodeValues")
						.eq("id", taskId));

		// An unknown id raises 120072, so callers never receive null.
		if (taskVo == null) {
			throw OdyExceptionFactory.businessException("120072");
		}

		return taskVo;
	}
}
