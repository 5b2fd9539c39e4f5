/*
 * Manages user groups. It sends create, update and refresh to a per-type GroupService bean, which
 * it looks up by name. It blocks deletion of groups that approved marketing tasks use. It builds
 * static groups from an imported mobile list or from marketing task node records, and it assembles
 * filter-screen configuration. Each static-group flow runs in a fixed order: save the group to get
 * its id, batch-insert the member rows under that id, then overwrite memberNum with the real
 * count. The import flow then also publishes a search update message.
 */
package com.calvatro.crm.business.service.group.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.mapper.group.UserGroupMapper;
import com.calvatro.crm.business.mapper.group.UserGroupMktRelationMapper;
import com.calvatro.crm.business.mapper.task.MktTaskMapper;
import com.calvatro.crm.business.mapper.user.UUserChannelDetailMapper;
import com.calvatro.crm.business.service.group.StaticUserGroupService;
import com.calvatro.crm.business.service.group.UserGroupMktRelationService;
import com.calvatro.crm.business.service.group.UserGroupService;
import com.calvatro.crm.business.service.group.remote.SearchRemoteService;
import com.calvatro.crm.business.service.mq.SendMqService;
import com.calvatro.crm.business.service.ouser.UUserService;
import com.calvatro.crm.business.service.search.GroupService;
import com.calvatro.crm.business.service.task.MktTaskNodeRecordService;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.business.util.ValidUtil;
import com.calvatro.crm.business.util.crypto.AESUtil;
import com.calvatro.crm.model.card.vo.ChannelVO;
import com.calvatro.crm.model.common.enums.CreateTypeEnum;
import com.calvatro.crm.model.common.enums.GroupTypeEnum;
import com.calvatro.crm.model.common.enums.ProducerMqTopicEnum;
import com.calvatro.crm.model.group.constant.CrmUserGroupConstant;
import com.calvatro.crm.model.group.dto.ConditionValueDTO;
import com.calvatro.crm.model.group.dto.ImportUserGroupDTO;
import com.calvatro.crm.model.group.dto.StaticUserGroupDTO;
import com.calvatro.crm.model.group.dto.UserGroupDTO;
import com.calvatro.crm.model.group.dto.UserGroupMktRelationDTO;
import com.calvatro.crm.model.group.po.UserGroupPO;
import com.calvatro.crm.model.group.vo.ScreenItemVO;
import com.calvatro.crm.model.group.vo.UserGroupScreenItemVO;
import com.calvatro.crm.model.group.vo.UserGroupVO;
import com.calvatro.crm.model.search.UserProfileSearchResponseDTO;
import com.calvatro.crm.model.search.UserUpdateMessage;
import com.calvatro.crm.model.search.UserUpdateType;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordQueryMPO;
import com.calvatro.crm.model.task.po.MktTaskPO;
import com.calvatro.crm.model.task.vo.NodeValueVO;
import com.calvatro.crm.model.task.vo.TaskNodePageVO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.config.page.PageInfo;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.util.BeanUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * Entity service over UserGroupPO, with dispatch to the dynamic or static group implementations
 * through getGroupService.
 */
@Service
public class UserGroupServiceImpl extends OdyEntityService<UserGroupPO, UserGroupVO , PageQueryArgs, QueryArgs, UserGroupMapper>
		implements UserGroupService {

	/**
	 * Returned by getMapper, so the inherited get, deletesWithTx and updateFieldsByIdWithTx calls
	 * run against this mapper.
	 */
	@Resource
	private UserGroupMapper mapper;
	@Autowired
	private SendMqService sendMqService;
	@Autowired
	private StaticUserGroupService suGroupService;
	@Autowired
	private UserGroupMktRelationMapper ugpRelationMapper;
	@Autowired
	private MktTaskMapper mktTaskMapper;
	@Autowired
	private UserGroupMktRelationService userGroupMktRelationService;
	@Autowired
	private UUserService userService;
	@Autowired
	private PageInfoManager pageInfoManager;
	@Autowired
	private ConfigManager configManager;
	@Autowired
	private MemberTypeService memberTypeService;
	@Autowired
    private UcMembershipLevelService membershipLevelService;
	/**
	 * Used only by getGroupService to fetch group implementations by bean name.
	 */
	@Autowired
	private ApplicationContext applicationContext;
	@Autowired
	private MktTaskNodeRecordService mktTaskNodeRecordService;
	@Autowired
	private SearchRemoteService searchRemoteService;
	/**
	 * Supplies the channel code and name lists for the channelCodes_search filter condition.
	 */
	@Autowired
	private UUserChannelDetailMapper channelMapper;
	
	@Override
	public UserGroupMapper getMapper() {
		return mapper;
	}
	
	@Override
	public Long saveWithTx(UserGroupDTO u) throws Exception {
		// A group type is required, because it alone selects the implementation that persists the
		// group and returns the new id.
		ValidUtils.notNull(u.getGroupType());
		return getGroupService(u.getGroupType()).saveWithTx(u);
	}
	
	@Override
	public void modifyWithTx(UserGroupDTO u) throws Exception {
		if (u.getId() == null) {
			throw OdyExceptionFactory.businessException("120000");
		}
		// Only id and groupType are loaded, so the stored type picks the implementation, not
		// whatever type the incoming DTO carries.
		UserGroupVO userGroupVO = this.get(new Q("id", "groupType").eq("id", u.getId()));
		if (userGroupVO == null) {
			throw OdyExceptionFactory.businessException("120056");
		}
		getGroupService(userGroupVO.getGroupType()).updateWithTx(u);
	}
	
	@Override
	public void deletesWithTx(Long[] ids) {
		// Gathers the user group id referenced by each approved task. The check runs before
		// anything is removed, so one referenced id aborts the whole batch. Example: an approved
		// task points at group 15 and ids are {3, 15}; error 120057 is thrown and group 3 is not
		// deleted either.
		List<Long> valueList = new ArrayList<>();
		List<MktTaskPO> list = mktTaskMapper.listByStatus(MktTaskConstant.TASK_STATUS_APPROVED);
		for (MktTaskPO po : list) {
			// Each task's nodeValues JSON is read under node key "2", and that node's userGroupId
			// is parsed as a Long.
			JSONObject jsonObject = (JSONObject) JSON.parseObject(po.getNodeValues()).get("2");
			NodeValueVO vo = JSON.parseObject(JSON.toJSONString(jsonObject), NodeValueVO.class);
			valueList.add(Long.valueOf(vo.getUserGroupId()));
		}
		for (Long id : ids) {
			if (valueList.contains(id)) {
				throw OdyExceptionFactory.businessException("120057");
			}
		}
		// The groups are deleted first. Then every static member row whose userGroupId is in ids
		// is flagged isDeleted, in one update.
		super.deletesWithTx(ids);
		suGroupService.updateFieldsByParamWithTx(new UF("isDeleted", CrmUserGroupConstant.IsDeleted.YES).in("userGroupId", ids));
	}
	
	@Override
	public void refreshWithTx(Long id) throws Exception {
		// conditionValue and memberNum are loaded too, because the refresh implementation receives
		// them through the copied DTO.
		UserGroupVO userGroupVO = this.get(new Q("id", "groupType", "conditionValue", "memberNum").eq("id", id));
		if (userGroupVO == null) {
			throw OdyExceptionFactory.businessException("120056");
		}
		UserGroupDTO u = BeanUtils.copyProperties(userGroupVO, UserGroupDTO.class);
		getGroupService(userGroupVO.getGroupType()).refreshWithTx(u);
	}
	
	@Override
	public int searchMemberNum(String conditionValue) {
		// The condition JSON is parsed into ConditionValueDTO and counted by the remote search
		// service. The total hit count is returned, and nothing is stored.
		ConditionValueDTO cvDto = JSON.parseObject(conditionValue, ConditionValueDTO.class);
		UserProfileSearchResponseDTO searchResponse = searchRemoteService.userProfileCount(cvDto);
		return searchResponse.getTotalHit();
	}
	
	/**
	 * 导入固定指定用户
	 */
	@Override
	public PageResult<ImportUserGroupDTO> staticImportWithTx(ImportUserGroupDTO importDto) throws Exception {
		// Only page 1 does any work. Any other page returns an empty list with total 0 and writes
		// nothing.
		PageResult<ImportUserGroupDTO> pageResult = new PageResult<>();
		
		// 只处理第1页的数据
		if (importDto.getCurrentPage() != 1) {
			pageResult.setListObj(Collections.EMPTY_LIST);
			pageResult.setTotal(0);
			return pageResult;
		}
		
		// 保存用户组信息
		UserGroupDTO u = new UserGroupDTO();
		u.setGroupType(GroupTypeEnum.STATIC.getValue());
		u.setGroupName(importDto.getGroupName());
		u.setUserClassifyId(importDto.getUserClassifyId());
		// This provisional count includes invalid and repeated numbers. It is overwritten with the
		// accepted count once the members are saved.
		u.setMemberNum(Long.valueOf(importDto.getMobileList().size()));
		Long id = saveWithTx(u);
		importDto.setUserGroupId(id);
		
		// Lookup is keyed by plaintext mobile. A missing entry means the number is unregistered.
		Map<String, UUserVO> userMap = userService.queryListByMobile(importDto.getMobileList());
		// 将错误的导入信息，放到pageResult中返回给前端
		List<ImportUserGroupDTO> importList = Lists.newArrayList();
		// 导入的手机号码，使用set来判重，只存正常导入的数据
		Set<String> success = Sets.newHashSet();
		// 批量保存用户数据
		List<StaticUserGroupDTO> suGroupList = Lists.newArrayList();
		String errorMsg = null;
		StaticUserGroupDTO suGroup = null;
		for (String m : importDto.getMobileList()) {
			// The checks run in order: format, then registration, then repeat. success holds only
			// accepted numbers, so a valid number's second occurrence is reported as a repeat. A
			// malformed number that appears twice gets two format errors.
			errorMsg = validMobile(m, userMap.get(m), success.contains(m));
			if (errorMsg != null) {
				importList.add(new ImportUserGroupDTO(errorMsg));
				continue;
			}
			
			suGroup = new StaticUserGroupDTO();
			suGroup.setUserGroupId(id);
			suGroup.setUserId(userMap.get(m).getUserId());
			// The mobile is stored AES-encrypted. Nickname, userId and availability come from the
			// looked-up user.
			suGroup.setMobile(AESUtil.encrypt(m));
			suGroup.setNickname(userMap.get(m).getNickname());
			suGroup.setIsAvailable(userMap.get(m).getIsAvailable());
			suGroupList.add(suGroup);
			success.add(m);
			// 超过批量入库最大限制，就处理一次
			if (suGroupList.size() >= CrmUserGroupConstant.BATCH_MAX) {
				suGroupService.batchAddWithTx(suGroupList);
				suGroupList.clear();
			}
		}
		
		// 批量处理最后保留的数据
		if (CollectionUtils.isNotEmpty(suGroupList)) {
			suGroupService.batchAddWithTx(suGroupList);
		}
		
		// 修改人数
		this.updateFieldsByIdWithTx(new UserGroupPO(id, Long.valueOf(success.size())), "memberNum");
		
		// 组装导入结果的反馈
		String importMsg = MessageFormat.format(ErrorCodeEnum.IMPORT_MESSAGE.getMessage(),
				importDto.getMobileList().size(), success.size(), importList.size());
		// The summary message is always the first element, followed by one entry per rejected
		// number. total therefore equals failures plus one.
		List<ImportUserGroupDTO> list = Lists.newArrayList(new ImportUserGroupDTO(importMsg));
		if (CollectionUtils.isNotEmpty(importList)) {
			list.addAll(importList);
		}
		pageResult.setListObj(list);
		pageResult.setTotal(list.size());
		
		// 发送上面导入的信息给search
		sendMqService.sendMq(ProducerMqTopicEnum.SEARCH_USER_UPDATE, 
				new UserUpdateMessage(importDto.getUserGroupId(), UserUpdateType.group_id, SystemContext.getCompanyId()));
		
		return pageResult;
	}
	
	@Override
	public Long saveMktWithTx(UserGroupDTO mktDto) throws Exception {
		// Creates a static group marked as created by marketing, with memberNum 0. It then records
		// the link to the task page node and copies that node's user records in as members.
		UserGroupDTO u = new UserGroupDTO();
		u.setGroupType(GroupTypeEnum.STATIC.getValue());
		u.setCreateType(CreateTypeEnum.INITIATIVE_MARKETING.getValue());
		u.setGroupName(mktDto.getGroupName());
		u.setUserClassifyId(mktDto.getUserClassifyId());
		u.setMemberNum(0L);
		Long id = saveWithTx(u);
		
		// 保存营销活动与人群关系
		UserGroupMktRelationDTO relationDto = new UserGroupMktRelationDTO();
		relationDto.setUserGroupId(id);
		relationDto.setMktId(mktDto.getMktId());
		relationDto.setMktPageNodeId(mktDto.getMktPageNodeId());
		// A non-blank refValue wins, otherwise the status as a string, otherwise null. Example:
		// refValue "" and status 2 give "2". The record query below still filters on the raw
		// refValue.
		String refValue = null;
		if (StringUtils.isNotBlank(mktDto.getRefValue())) {
			refValue = mktDto.getRefValue();
		} else if (mktDto.getStatus() != null){
			refValue = mktDto.getStatus().toString();
		}
		relationDto.setRefValue(refValue);
		userGroupMktRelationService.addWithTx(relationDto);
		
		List<StaticUserGroupDTO> addStaticList = Lists.newArrayList();
		StaticUserGroupDTO suGroup = null;
		int pageNo = 1;
		int pageSize = 20000;
		MktTaskNodeRecordQueryMPO query = new MktTaskNodeRecordQueryMPO();
		query.setTaskId(mktDto.getMktId());
		// mktPageNodeId is turned into a string here, so it must be set.
		query.setPageNodeId(mktDto.getMktPageNodeId().toString());
		query.setCompanyId(SystemContext.getCompanyId());
		query.setPageSize(pageSize);
		query.setRefValue(mktDto.getRefValue());
		query.setStatus(mktDto.getStatus());
		boolean isContinue = true;
		Long total = 0L;
		// Reads node records 20000 per page. Each record becomes an available member with an
		// encrypted mobile.
		while (isContinue) {
			query.setPageNo(pageNo);
			TaskNodePageVO taskNodePageVO = mktTaskNodeRecordService.listForPage(query);
			total = taskNodePageVO.getTotal();
			if (CollectionUtils.isNotEmpty(taskNodePageVO.getData())) {
				for (MktTaskNodeRecordMPO nodeRecord : taskNodePageVO.getData()) {
					suGroup = new StaticUserGroupDTO();
					suGroup.setUserGroupId(id);
					suGroup.setUserId(nodeRecord.getUserId());
					suGroup.setMobile(AESUtil.encrypt(nodeRecord.getMobile()));
					suGroup.setNickname(nodeRecord.getNickname());
					suGroup.setIsAvailable(CrmUserGroupConstant.IsAvailable.YES);
					addStaticList.add(suGroup);
					// Same BATCH_MAX flush-and-clear as the import path. The tail is written after
					// the loop.
					if (addStaticList.size() >= CrmUserGroupConstant.BATCH_MAX) {
						suGroupService.batchAddWithTx(addStaticList);
						addStaticList.clear();
					}
				}
			}
			// 最后一页或循环达到5次后停止 
			if (taskNodePageVO.getTotal() >=  pageNo * pageSize && pageNo++ <= 5) {
				continue;
			}
			isContinue = false;
		}
		
		// 批量处理最后保留的数据
		if (CollectionUtils.isNotEmpty(addStaticList)) {
			suGroupService.batchAddWithTx(addStaticList);
		}
		
		// 修改人数
		this.updateFieldsByIdWithTx(new UserGroupPO(id, total), "memberNum");
		return id;
	}
	
	/**
	 * 校验手机号是否可以导入
	 */
	private String validMobile(String m, UUserVO u, boolean contains) {
		String errorMsg = null;
		if (!ValidUtil.isMobile(m)) {
			errorMsg = MessageFormat.format(ErrorCodeEnum.MOBILE_FORMAT_ERROR.getMessage(), m);
			return errorMsg;
		}
		if (u == null) {
			errorMsg = MessageFormat.format(ErrorCodeEnum.MOBILE_UNREGISTERED.getMessage(), m);
			return errorMsg;
		}
		if (contains) {
			errorMsg = MessageFormat.format(ErrorCodeEnum.MOBILE_REPEAT_THE_IMPORT.getMessage(), m);
			return errorMsg;
		}
		return errorMsg;
	}

	/**
	 * 获取配置表中的筛选标签（根据type获取相应的配置重组数据类型）
	 * 
	 * @param type
	 *         1 用户属性标签
	 *         2 议程项目标签
	 *         3 医生标签
	 *         4 院区标签
	 *         5 健康测量师
	 *         6 文章
	 *         7 问答标签
	 */
	@Override
	public UserGroupScreenItemVO getScreenItem(Integer type) {
		UserGroupScreenItemVO result = null;
		Map<Integer, String> screenItemMap = new HashMap<Integer, String>();
		screenItemMap.put(1, "userGroupScreenItem");
		screenItemMap.put(2, "promotionScreenItem");
		screenItemMap.put(3, "doctorScreenItem");
		screenItemMap.put(4, "hospitalScreenItem");
		screenItemMap.put(5, "gaugeScreenItem");
		screenItemMap.put(6, "articleScreenItem");
		screenItemMap.put(7,"answerScreenItem");
		String codeKey = screenItemMap.get(type);
		if (codeKey == null) {
			return result;
		}
		PageInfo pageInfo = pageInfoManager.getByKey(codeKey);
		Map<String,Map<String,Object>> configMaps = new HashMap<>();
		// Types 1 and 2 both fall to the else branch. They share the CATEGORIES config and, below,
		// the userGroupScreenItem label handling.
		if(type==3) {
			configMaps =  configManager.selectMulti(CrmUserGroupConstant.DOCTORCATEGORIES);
		}else if(type ==4) {
			configMaps =  configManager.selectMulti(CrmUserGroupConstant.MEDICALCATEGORIES);
		}else if(type ==5) {
			configMaps =  configManager.selectMulti(CrmUserGroupConstant.GAUGECATEGORIES);
		}else if(type ==6) {
			configMaps =  configManager.selectMulti(CrmUserGroupConstant.ARTICLECATEGORIES);
		}else if(type ==7) {
			configMaps =  configManager.selectMulti(CrmUserGroupConstant.ANSWERCATEGORIES);
		}else {
			 configMaps = configManager.selectMulti(CrmUserGroupConstant.CATEGORIES);
		}
		result = JSONObject.parseObject(pageInfo.getValue(), UserGroupScreenItemVO.class);
		//渠道
		List<ChannelVO> channelCodeList = this.channelMapper.queryChannel();
		List<String> codeList = channelCodeList.stream().map(x->x.getChannelCode()).collect(Collectors.toList());
		List<String> nameList = channelCodeList.stream().map(x->x.getChannelName()).collect(Collectors.toList());
		//默认用户标签
		Map<Long, String> mtMap = this.memberTypeService.list(new Q().selects("id","name")).stream()
                .collect(Collectors.toMap(MemberTypeVO::getId, MemberTypeVO::getName));

		//用户分层关联
		Map<Long, String> mlMap = this.membershipLevelService.list(new Q().selects("id","levelName")).stream()
                .collect(Collectors.toMap(UcMembershipLevelVO::getId, UcMembershipLevelVO::getLevelName));
		//基础属性标签处理
		if(type ==3) {
			for (ScreenItemVO si : result.getDoctorScreenItem()) {
				// The title label is config[title][title] concatenated with "". A missing entry
				// therefore yields the text "null" rather than failing.
				si.setTitleName(configMaps.get(si.getTitle()).get(si.getTitle())+"");
				for (JSONObject jo : si.getCondition()) {
					String key = jo.getString("key");
					jo.put("keyName",configMaps.get(si.getTitle()).get(key));
					JSONArray jsonArray = jo.getJSONArray("condition");
					if (jsonArray != null) {
						// Nested conditions are labelled in place: each element gets its own
						// keyName. conditionName is reset to an empty array.
						jo.put("conditionName", new JSONArray());
						for(int i =0;i<jsonArray.size();i++) {
							JSONObject jsonObject = (JSONObject) jsonArray.get(i);
							String k = jsonObject.getString("key");
							((JSONObject) jsonArray.get(i)).put("keyName",configMaps.get(si.getTitle()).get(k));
						}
					}
				}
			}
		}else if(type ==4) {
			for (ScreenItemVO si : result.getHospitalScreenItem()) {
				si.setTitleName(configMaps.get(si.getTitle()).get(si.getTitle())+"");
				for (JSONObject jo : si.getCondition()) {
					String key = jo.getString("key");
					jo.put("keyName",configMaps.get(si.getTitle()).get(key));
					JSONArray jsonArray = jo.getJSONArray("condition");
					if (jsonArray != null) {
						jo.put("conditionName", new JSONArray());
						for(int i =0;i<jsonArray.size();i++) {
							JSONObject jsonObject = (JSONObject) jsonArray.get(i);
							String k = jsonObject.getString("key");
							((JSONObject) jsonArray.get(i)).put("keyName",configMaps.get(si.getTitle()).get(k));
						}
					}
				}
			}
		}else if(type ==5) {
			// Gauge, article and answer items only label the top-level condition keys; nested
			// conditions are left as parsed.
			for (ScreenItemVO si : result.getGaugeScreenItem()) {
				si.setTitleName(configMaps.get(si.getTitle()).get(si.getTitle())+"");
				for (JSONObject jo : si.getCondition()) {
					String key = jo.getString("key");
					jo.put("keyName",configMaps.get(si.getTitle()).get(key));
				}
			}
		}else if(type ==6) {
			for (ScreenItemVO si : result.getArticleScreenItem()) {
				si.setTitleName(configMaps.get(si.getTitle()).get(si.getTitle())+"");
				for (JSONObject jo : si.getCondition()) {
					String key = jo.getString("key");
					jo.put("keyName",configMaps.get(si.getTitle()).get(key));
				}
			}
		}else if(type ==7) {
			for (ScreenItemVO si : result.getAnswerScreenItem()) {
				si.setTitleName(configMaps.get(si.getTitle()).get(si.getTitle())+"");
				for (JSONObject jo : si.getCondition()) {
					String key = jo.getString("key");
					jo.put("keyName",configMaps.get(si.getTitle()).get(key));
				}
			}
		}else {
			for (ScreenItemVO si : result.getUserGroupScreenItem()) {
				si.setTitleName(configMaps.get(si.getTitle()).get(si.getTitle())+"");
				for (JSONObject jo : si.getCondition()) {
					String key = jo.getString("key");
					jo.put("keyName",configMaps.get(si.getTitle()).get(key));
					// Three keys replace their condition values with live data: member types,
					// channels and membership levels. Each pairs a value list with a name list in
					// matching order. keySet and values of the same HashMap iterate in the same
					// order.
					if (Objects.equal(key, "user_type_id")) {
                        jo.put("condition", mtMap.keySet());
                        jo.put("conditionName", mtMap.values());
                    } else {
                    	if(Objects.equal(key, "channelCodes_search")) {
        					jo.put("condition", codeList);
        					jo.put("conditionName", nameList);
        				}else {
        					if (Objects.equal(key, "user_level_id")) {
                                jo.put("condition", mlMap.keySet());
                                jo.put("conditionName", mlMap.values());
                            } else {
        						JSONArray jsonArray = jo.getJSONArray("condition");
        						if(jsonArray != null){
        							jo.put("conditionName", new JSONArray());
        							for(Object obj:jsonArray) {
        								// Each condition value is labelled from the shared
        								// "condition" config first. Failing that, the key's own
        								// config is tried with the value as a string; failing
        								// both, an empty string is used. Example: value 1 with no
        								// shared label but config[key]["1"] = "Yes" gives "Yes".
        								jo.getJSONArray("conditionName").add(configMaps.get("condition").get(obj)!=null ? 
        										configMaps.get("condition").get(obj):( configMaps.get(key)!=null?configMaps.get(key).get(obj+""):""));
        							}
        						}
        						if(jo.getString("unit")!=null) {
        							// The unit label is read from the "unit" config map.
        							jo.put("unitName", configMaps.get("unit").get(jo.getString("unit")));
        						}
            				}
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public GroupService getGroupService(Integer groupType) {
		// The type-to-bean-name map is rebuilt on every call. Only the dynamic and static types
		// have entries, so other types produce a null bean name.
		Map<Integer, String> groupServiceMap = new HashMap<>();
		groupServiceMap.put(GroupTypeEnum.DYNAMIC.getValue(), "dynamicGroupServiceImpl");
		groupServiceMap.put(GroupTypeEnum.STATIC.getValue(), "staticGroupServiceImpl");
		String groupService = groupServiceMap.get(groupType);
 		return (GroupService)applicationContext.getBean(groupService);
	}


}
