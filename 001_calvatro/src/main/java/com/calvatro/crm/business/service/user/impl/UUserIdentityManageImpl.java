/*
 * Reads member and user data through UUserIdentityMapper and adjusts member levels. Several reads
 * first put the current company id from SystemContext on the query object. The detail methods
 * batch-fetch member types, membership levels and point/growth accounts through MemberTypeService,
 * UcMembershipLevelService and UserFacade, then join them in memory through maps keyed by id.
 * Mobile numbers come back from the mapper encrypted and are decrypted with AESUtil before they
 * are returned. A level adjustment never writes the level itself: it works out each user's
 * growth-value gap to the target level and submits manual-work records through
 * UserAccountManualWorkService.
 */
package com.calvatro.crm.business.service.user.impl;

import com.calvatro.crm.model.user.dto.MemberDetailDTO;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.mapper.user.UAnonymousUserInstitutionMapper;
import com.calvatro.crm.business.mapper.user.UUserChannelMapper;
import com.calvatro.crm.business.mapper.user.UUserIdentityMapper;
import com.calvatro.crm.business.service.account.UserAccountManualWorkService;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.business.util.UuidUtils;
import com.calvatro.crm.business.util.crypto.AESUtil;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.account.dto.UserAccountManualWorkDTO;
import com.calvatro.crm.model.account.enums.AccountTypeEnum;
import com.calvatro.crm.model.account.enums.ProcessTypeEnum;
import com.calvatro.crm.model.account.po.UAnonymousUserInstitutionPO;
import com.calvatro.crm.model.account.vo.UserAccountVO;
import com.calvatro.crm.model.user.dto.MemberAdjustLevelDTO;
import com.calvatro.crm.model.user.dto.MemberTypeDTO;
import com.calvatro.crm.model.user.dto.UserDTO;
import com.calvatro.crm.model.user.po.UUserIdentityPO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.crm.model.user.vo.UserVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.model.BaseVO;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.session.SessionHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Entity service for UUserIdentityPO rows. The OdyEntityService base works through the mapper that
 * getMapper returns, so the inherited operations and the queries written here share one mapper
 * instance.
 */
@Service
public class UUserIdentityManageImpl extends OdyEntityService<UUserIdentityPO, UUserIdentityVO, PageQueryArgs, QueryArgs, UUserIdentityMapper>
		implements UUserIdentityManage {

	/**
	 * The main data access object, used both by this class and, through getMapper, by the base
	 * class.
	 */
	@Resource
	private UUserIdentityMapper mapper;
	/**
	 * Reads user-channel rows. It serves the member type lookup in getUserType and the plain
	 * channel listing in queryUserChannel.
	 */
	@Resource
	private UUserChannelMapper uUserChannelMapper;

	@Autowired
	private MemberTypeService memberTypeService;

	@Autowired
	private UserFacade userFacade;
	
	@Resource
	private UcMembershipLevelService ucMembershipLevelService;
	
	@Resource
	 private UserAccountManualWorkService userAccountManualWorkService;

	@Autowired
	private UAnonymousUserInstitutionMapper uAnonymousUserInstitutionMapper;
	
	@Override
	protected UUserIdentityMapper getMapper() {
		return this.mapper;
	}

	/**
	 * Wraps the user id and the current company id in a UserVO, because the mapper query takes one
	 * parameter object rather than separate arguments.
	 */
	@Override
	public MemberTypeVO getUserMemberType(Long userId) {
		UserVO param = new UserVO();
		param.setUserId(userId);
		param.setCompanyId(SystemContext.getCompanyId());
		return this.mapper.getUserMemberType(param);
	}

	/**
	 * A null or empty id list returns an empty map without querying. Collectors.toMap without a
	 * merge function throws IllegalStateException if the mapper returns two rows with the same
	 * user id.
	 */
	@Override
	public Map<Long, UserVO> listByUserIds(List<Long> userIds) {
		Map<Long, UserVO> userMap = Maps.newHashMap();
		if(CollectionUtils.isEmpty(userIds)) {
			return userMap;
		}

		UserDTO userDto = new UserDTO();
		userDto.setCompanyId(SystemContext.getCompanyId());
		userDto.setUserIdList(userIds);
		List<UserVO> list = this.mapper.listByUserIds(userDto);
		if(CollectionUtils.isNotEmpty(list)) {
			userMap = list.stream().collect(Collectors.toMap(UserVO::getUserId, Function.identity()));
		}

		return userMap;
	}

	/**
	 * Pages users for the current company. An optional filter on member type codes is first turned
	 * into member type ids.
	 */
	@Override
	public PageResult<UserVO> listUser(UserDTO userDTO) {
		userDTO.setCompanyId(SystemContext.getCompanyId());
		PageResult<UserVO> result = new PageResult<>();
		if (userDTO.getMemberTypeList() != null) {
			// Only the id column is selected, because only the ids are passed on to the user
			// query.
			List<MemberTypeVO> memberTypes = this.memberTypeService.list(new Q("id").in("type", userDTO.getMemberTypeList()));
			// If no member type matches the requested codes, no user can match either, so an empty
			// page with total 0 is returned without running the paged query.
			if (memberTypes.isEmpty()) {
				result.setTotal(0);
				result.setListObj(Collections.emptyList());
				return result;
			}
			userDTO.setMemberTypeIds(memberTypes.stream().map(BaseVO::getId).collect(Collectors.toList()));
		}
		if (userDTO.getCurrentPage() == 0) {
			userDTO.setCurrentPage(0);
		}
		if (userDTO.getItemsPerPage() == 0) {
			// An items-per-page value of 0 falls back to 10.
			userDTO.setItemsPerPage(10);
		}
		// PageHelper.startPage binds to the next query run on this thread, so it must stay
		// directly before mapper.listUser. That query then returns a Page that carries the total
		// row count, which is why the cast is needed.
		PageHelper.startPage(userDTO.getCurrentPage(), userDTO.getItemsPerPage());
		Page<UserVO> list = (Page<UserVO>) this.mapper.listUser(userDTO);
		result.setTotal((int) list.getTotal());
		result.setListObj(list.getResult());
		// Mobiles are decrypted in place on the returned page rows.
		result.getListObj().forEach(i -> i.setMobile(AESUtil.decrypt(i.getMobile())));
		return result;
	}

	/**
	 * Resolves the user's member type from the user-channel table and then loads the full member
	 * type record.
	 */
	@Override
	public UserVO getUserType(UserVO userVO) {

		Long memberTypeId = this.uUserChannelMapper.getForLong(new Q("memberTypeId").eq("userId", userVO.getUserId()));

		// A user with no channel member type is a business error (code 120009). A member type id
		// that points to a missing member type record returns null instead.
		if (memberTypeId == null) {
			throw OdyExceptionFactory.businessException("120009");
		}

		MemberTypeVO memberTypeVO = this.memberTypeService.get(new Q().eq("id", memberTypeId).selectAll());
		if (memberTypeVO == null) {
			return null;
		}

		UserVO uv = new UserVO();
		uv.setUserId(userVO.getUserId());
		uv.setMemberType(memberTypeVO.getType());
		uv.setMemberTypeId(memberTypeVO.getId());
		uv.setMemberTypeName(memberTypeVO.getName());
		uv.setMemberLevelId(memberTypeId);

		return uv;
	}

	@Override
	public List<MemberTypeDTO> countByMemberType(MemberTypeDTO countParam) {
		countParam.setCompanyId(SystemContext.getCompanyId());
		return this.mapper.countByMemberType(countParam);
	}

	@Override
	public UserDTO getUserCardId(UserVO param) {
		param.setCompanyId(SystemContext.getCompanyId());
		return this.mapper.getUserCardId(param);
	}

	/**
	 * Only the first row from userLevelByUserId is used. Its member type name is filled in by a
	 * lookup that selects only the name column.
	 */
	@Override
	public UserVO getUserlevel(UserVO param) {
		List<UserVO> userVOS = this.mapper.userLevelByUserId(param.getUserId(),param.getSysCode(),param.getChannelCode());
		if (!CollectionUtils.isEmpty(userVOS) && userVOS.get(0) != null) {
			UserVO vo = userVOS.get(0);
			MemberTypeVO memberTypeVO = this.memberTypeService.get(new Q("name").eq("id", vo.getMemberTypeId()));
			if (memberTypeVO != null) {
				vo.setMemberTypeName(memberTypeVO.getName());
			}
			return vo;
		}
		// No rows gives an empty UserVO, not null, so callers can read fields without a null
		// check.
		return new UserVO();
	}

	@Override
	public List<UUserIdentityVO> queryUserChannel(Long id) {
		return this.uUserChannelMapper.queryUserChannel(id);
	}

	/**
	 * Builds one detail DTO for each requested user id, in input order. Each DTO combines channel
	 * data, point and growth accounts, member type and membership level.
	 */
	@Override
	public List<UserDTO> listDetail(UserDTO param) {
		if (CollectionUtils.isEmpty(param.getUserIdList())) {
			return Collections.emptyList();
		}
		// The company id is taken from SystemContext as the other queries in this class do.
		param.setCompanyId(SystemContext.getCompanyId());
		// Every requested id must appear in at least one channel row. For example, ids [1,2,3]
		// with rows for 1 and 3 leave [2] after the removal, which raises business error 120121.
		List<UserVO> userInfos = this.mapper.queryUserChannelByParam(param);
		List<Long> allInputUserIds = new ArrayList<>(param.getUserIdList());
		allInputUserIds.removeAll(userInfos.stream().map(UserVO::getUserId).collect(Collectors.toList()));
		if (!allInputUserIds.isEmpty()) {
			throw OdyExceptionFactory.businessException("120121");
		}

		UserAccountVO accountParam = new UserAccountVO();

		// Only the first channel code narrows the account lookups. The lookup also takes the sys
		// code and the whole id list.
		List<String> channelCodes = param.getChannelCodes();
		if (null != channelCodes && !channelCodes.isEmpty()) {
			accountParam.setChannelCode(channelCodes.get(0));
		}
		accountParam.setEntityIds(param.getUserIdList());
		accountParam.setSysCode(param.getSysCode());
		// Accounts are keyed by entity id. If one user has several accounts of the same type, the
		// later one in the list replaces the earlier in the map.
		List<UserAccountVO> pointAccounts = this.userFacade.listAccount(accountParam, AccountTypeEnum.POINT);
		Map<Long, UserAccountVO> pointAccountMap = new HashMap<>(pointAccounts.size());
		pointAccounts.forEach(i -> pointAccountMap.put(i.getEntityId(), i));

		List<UserAccountVO> growthAccounts = this.userFacade.listAccount(accountParam, AccountTypeEnum.GROWTH);
		Map<Long, UserAccountVO> growthAccountMap = new HashMap<>(growthAccounts.size());
		growthAccounts.forEach(i -> growthAccountMap.put(i.getEntityId(), i));

		Map<Long, UserVO> userInfoMap = new HashMap<>(userInfos.size());
		List<UserVO> preferredChannelUsers = userInfos.stream().filter(u -> null != u.getChannelCode() && u.getChannelCode().equals("0000970003")).collect(Collectors.toList());
		// The merge order sets which row wins per user. First come rows with a member type id. A
		// user with none of those takes one of their other rows. Finally, rows for channel code
		// 0000970003 overwrite whatever was chosen for their user.
		userInfos.stream().filter(u -> !(u.getMemberTypeId() == null)).forEach(i -> userInfoMap.put(i.getUserId(), i));
		if (null == userInfoMap || userInfoMap.isEmpty()) {
			userInfos.stream().forEach(i -> userInfoMap.put(i.getUserId(), i));
		}
		userInfos.forEach(i -> userInfoMap.putIfAbsent(i.getUserId(), i));
		if (null != preferredChannelUsers && !preferredChannelUsers.isEmpty()) {
			preferredChannelUsers.forEach(i -> userInfoMap.put(i.getUserId(), i));
		}

		Set<Long> memberTypeIds = userInfos.stream().map(UserVO::getMemberTypeId).collect(Collectors.toSet());
		Set<Long> memberLevelIds = userInfos.stream().map(UserVO::getMemberLevelId).collect(Collectors.toSet());

		// Only wechatCardId, id, name and type are selected. These are the only member type fields
		// the caller is meant to receive.
		List<MemberTypeVO> memberTypes = this.memberTypeService.list(new Q("wechatCardId", "id", "name", "type").in("id", memberTypeIds));
		Map<Long, MemberTypeVO> memberTypeMap = new HashMap<>(memberTypes.size());
		memberTypes.forEach(i -> memberTypeMap.put(i.getId(), i));

		List<UcMembershipLevelVO> memberLevels = this.ucMembershipLevelService.list(new Q("levelName", "id", "levelName").in("id", memberLevelIds));
		Map<Long, UcMembershipLevelVO> memberLevelMap = new HashMap<>(memberLevels.size());
		memberLevels.forEach(i -> memberLevelMap.put(i.getId(), i));

		// Here user is never null. The check at the start proved that each id has a row, and the
		// putIfAbsent pass put every row's user into userInfoMap. A duplicate id in the input
		// yields a duplicate entry in the output.
		return param.getUserIdList().stream().map(i -> {
			UserDTO result = new UserDTO();
			result.setUserId(i);

			UserVO user = userInfoMap.get(i);

			// A missing account, member type or level becomes an empty object, so callers get
			// non-null nested info for every user.
			UserAccountVO point = null == pointAccountMap.get(i) ? new UserAccountVO() : pointAccountMap.get(i);
			UserAccountVO growth = null == growthAccountMap.get(i) ? new UserAccountVO() : growthAccountMap.get(i);
			MemberTypeVO memberType = null == memberTypeMap.get(user.getMemberTypeId()) ? new MemberTypeVO() : memberTypeMap.get(user.getMemberTypeId());
			UcMembershipLevelVO memberLevel = null == memberLevelMap.get(user.getMemberLevelId()) ? new UcMembershipLevelVO() : memberLevelMap.get(user.getMemberLevelId());

			result.setMemberLevelEndTime(user.getMemberLevelEndTime());
			result.setPointAccountInfo(point);
			result.setGrowthAccountInfo(growth);
			result.setMobile(AESUtil.decrypt(user.getMobile()));
			result.setCardId(user.getCardId());
			if(memberType != null){
				result.setWechatCardId(memberType.getWechatCardId());
			}
			result.setMemberTypeInfo(memberType);
			result.setMemberLevelInfo(memberLevel);
			result.setUsername(user.getUsername());
			result.setNickname(user.getNickname());
			result.setHeadPicUrl(user.getHeadPicUrl());
			result.setIdentityCardName(user.getIdentityCardName());
			return result;
		}).collect(Collectors.toList());
	}

	/**
	 * Lists anonymous-user institution rows for the given channel codes and attaches their member
	 * type and level. These entries carry no user identity, mobile or account balances.
	 */
	@Override
	public List<UserDTO> getAnonymousUserDetail(List<String> channelCodes) {
		List<UAnonymousUserInstitutionPO> list = uAnonymousUserInstitutionMapper.list(new Q().in("channelCode", channelCodes));
		if(null != list && !list.isEmpty()) {
			// Null ids are filtered out before the lookups, and each lookup runs only when its set
			// is non-empty. This avoids an IN query with no values.
			Set<Long> memberTypeIds = list.stream().filter(c -> null != c.getMemberTypeId()).map(UAnonymousUserInstitutionPO::getMemberTypeId).collect(Collectors.toSet());
			Set<Long> memberLevelIds = list.stream().filter(c -> null != c.getMemberLevelId()).map(UAnonymousUserInstitutionPO::getMemberLevelId).collect(Collectors.toSet());

			Map<Long, MemberTypeVO> memberTypeRef = new HashMap<>();
			Map<Long, UcMembershipLevelVO> memberLevelRef = new HashMap<>();
			if(null != memberTypeIds && !memberTypeIds.isEmpty()) {
				List<MemberTypeVO> memberTypes = this.memberTypeService.list(new Q("wechatCardId", "id", "name", "type").in("id", memberTypeIds));
				// On a duplicate id the merge function keeps the later element. The maps start
				// empty, so the lookups below still work when nothing was queried.
				memberTypeRef = memberTypes.stream().collect(Collectors.toMap(BaseVO::getId, t -> t, (n, o) -> o));
			}
			if(null != memberLevelIds && !memberLevelIds.isEmpty()) {
				List<UcMembershipLevelVO> memberLevels = this.ucMembershipLevelService.list(new Q("levelName", "id", "levelName").in("id", memberLevelIds));
				memberLevelRef = memberLevels.stream().collect(Collectors.toMap(BaseVO::getId, l -> l, (n, o) -> o));
			}

			List<UserDTO> result = new ArrayList<>();
			for(UAnonymousUserInstitutionPO in : list) {
				UserDTO res = new UserDTO();
				res.setId(in.getId());
				res.setChannelCode(in.getChannelCode());
				// Anonymous rows have no accounts, so point and growth are always empty objects.
				UserAccountVO point = new UserAccountVO();
				UserAccountVO growth = new UserAccountVO();
				MemberTypeVO memberType = null == memberTypeRef.get(in.getMemberTypeId()) ? new MemberTypeVO() : memberTypeRef.get(in.getMemberTypeId());
				UcMembershipLevelVO memberLevel = null == memberLevelRef.get(in.getMemberLevelId()) ? new UcMembershipLevelVO() : memberLevelRef.get(in.getMemberLevelId());

				res.setPointAccountInfo(point);
				res.setGrowthAccountInfo(growth);

				if(memberType != null){
					res.setWechatCardId(memberType.getWechatCardId());
				}
				res.setMemberTypeInfo(memberType);
				res.setMemberLevelInfo(memberLevel);
				result.add(res);
			}
			return result;
		}
		return new ArrayList<>();
	}

	/**
	 * Details for one user, one entry for each matching channel row. A user with three matching
	 * channels gets three entries, each with the accounts for its own sys code.
	 */
	@Override
	public List<UserDTO> getUserDetailByChannel(Long userId, List<String> channelCodes) {
		// The anonymous UserDTO subclass uses an instance initializer to set the user id and
		// channel codes. No company id is set on this query.
		List<UserVO> userChannels = this.mapper.queryUserChannelByParam(new UserDTO(){{
			setUserId(userId);
			setChannelCodes(channelCodes);
		}});
		if(null != userChannels && !userChannels.isEmpty()) {
			// Accounts are fetched once per distinct non-null sys code and per account type, so
			// two sys codes cost four UserFacade calls.
			Set<String> sysCodes = userChannels.stream().filter(c -> null != c.getSysCode()).map(UserVO::getSysCode).collect(Collectors.toSet());
			Map<String, UserAccountVO> pointRef = sysCodes.stream().map(sysCode -> {
				UserAccountVO param = new UserAccountVO();
				param.setEntityId(userId);
				param.setSysCode(sysCode);
				return this.userFacade.queryUserAccount(param, AccountTypeEnum.POINT);
			}).collect(Collectors.toMap(a -> String.format("%s-%s", a.getEntityId(), a.getSysCode()), a -> a, (n, o) -> o));

			Map<String, UserAccountVO> growthRef = sysCodes.stream().map(sysCode -> {
				UserAccountVO param = new UserAccountVO();
				param.setEntityId(userId);
				param.setSysCode(sysCode);
				return this.userFacade.queryUserAccount(param, AccountTypeEnum.GROWTH);
			}).collect(Collectors.toMap(a -> String.format("%s-%s", a.getEntityId(), a.getSysCode()), a -> a, (n, o) -> o));

			Set<Long> memberTypeIds = userChannels.stream().filter(c -> null != c.getMemberTypeId()).map(UserVO::getMemberTypeId).collect(Collectors.toSet());
			Set<Long> memberLevelIds = userChannels.stream().filter(c -> null != c.getMemberLevelId()).map(UserVO::getMemberLevelId).collect(Collectors.toSet());

			Map<Long, MemberTypeVO> memberTypeRef = new HashMap<>();
			Map<Long, UcMembershipLevelVO> memberLevelRef = new HashMap<>();
			if(null != memberTypeIds && !memberTypeIds.isEmpty()) {
				List<MemberTypeVO> memberTypes = this.memberTypeService.list(new Q("wechatCardId", "id", "name", "type").in("id", memberTypeIds));
				memberTypeRef = memberTypes.stream().collect(Collectors.toMap(BaseVO::getId, t -> t, (n, o) -> o));
			}
			if(null != memberLevelIds && !memberLevelIds.isEmpty()) {
				List<UcMembershipLevelVO> memberLevels = this.ucMembershipLevelService.list(new Q("levelName", "id", "levelName").in("id", memberLevelIds));
				memberLevelRef = memberLevels.stream().collect(Collectors.toMap(BaseVO::getId, l -> l, (n, o) -> o));
			}

			List<UserDTO> result = new ArrayList<>();
			for(UserVO user : userChannels) {
				UserDTO res = new UserDTO();
				Long uId = user.getUserId();
				res.setChannelCode(user.getChannelCode());
				res.setUserId(uId);
				res.setId(user.getId());
				// 账户按 "用户ID-系统编码" 归档
				String accountKey = String.format("%s-%s", uId, user.getSysCode());
				// A row whose sys code is null builds a key such as "42-null", which never matches
				// an entry, so it gets empty account objects.
				UserAccountVO point = null == pointRef.get(accountKey) ? new UserAccountVO() : pointRef.get(accountKey);
				UserAccountVO growth = null == growthRef.get(accountKey) ? new UserAccountVO() : growthRef.get(accountKey);
				MemberTypeVO memberType = null == memberTypeRef.get(user.getMemberTypeId()) ? new MemberTypeVO() : memberTypeRef.get(user.getMemberTypeId());
				UcMembershipLevelVO memberLevel = null == memberLevelRef.get(user.getMemberLevelId()) ? new UcMembershipLevelVO() : memberLevelRef.get(user.getMemberLevelId());

				res.setMemberLevelEndTime(user.getMemberLevelEndTime());
				res.setPointAccountInfo(point);
				res.setGrowthAccountInfo(growth);
				res.setMobile(AESUtil.decrypt(user.getMobile()));
				res.setCardId(user.getCardId());
				if(memberType != null){
					res.setWechatCardId(memberType.getWechatCardId());
				}
				res.setMemberTypeInfo(memberType);
				res.setMemberLevelInfo(memberLevel);
				res.setUsername(user.getUsername());
				res.setNickname(user.getNickname());
				res.setHeadPicUrl(user.getHeadPicUrl());
				res.setIdentityCardName(user.getIdentityCardName());
				result.add(res);
			}
			return result;
		}
		return new ArrayList<>();
	}

	/**
	 * Delegates directly to the mapper. What gets updated is decided by the fields set on param.
	 */
	@Override
	public void updateMemberTypeAndLevelWithTx(UUserIdentityVO param) {
		this.mapper.updateMemberTypeAndLevel(param);
	}

	/**
	 * Does nothing unless the id list is non-empty and a target level is given. Otherwise it adds
	 * growth-change work records so that each user's growth value matches the target level's
	 * growth value.
	 */
	@Override
	public void adjustMemberLevelWithTx(MemberAdjustLevelDTO memberAdjustLevelDTO) throws Exception {
		if(CollectionUtils.isNotEmpty(memberAdjustLevelDTO.getIdList()) && memberAdjustLevelDTO.getMemberLevel()!= null) {

            //如果用户有操作中的积分调整工单，不生效
			userAccountManualWorkService.checkUserManuallWorkExists(memberAdjustLevelDTO.getIdList());

            UserDTO userDTO = new UserDTO();
            // The company id here comes from SessionHelper, whereas the other methods in this
            // class use SystemContext.
            userDTO.setCompanyId(SessionHelper.getCompanyId());
            userDTO.setUserIdList(memberAdjustLevelDTO.getIdList());
            List<UserVO> userVOList = this.mapper.listUserLevelByUserIdList(userDTO);
            UcMembershipLevelVO ucMembershipLevelVO = ucMembershipLevelService.getById(memberAdjustLevelDTO.getMemberLevel());
            // 用户成长值
			UserAccountVO accountParam = new UserAccountVO();
			accountParam.setEntityIds(memberAdjustLevelDTO.getIdList());
			// Growth accounts are matched only by entity ids. No sys code or channel code is set
			// on this lookup.
			List<UserAccountVO> userAccountList = userFacade.listAccount(accountParam, AccountTypeEnum.GROWTH );
            Map<Long,Long> userGrowthMap = Maps.newHashMap();
            if(CollectionUtils.isNotEmpty(userAccountList)){
				for (UserAccountVO userAccountVO:userAccountList){
					// longValue() drops any fractional part of the total, so 320.9 becomes 320 in
					// the comparison.
					userGrowthMap.put(userAccountVO.getEntityId(),userAccountVO.getTotalAmount().longValue());
				}
			}

            if(CollectionUtils.isNotEmpty(userVOList) && ucMembershipLevelVO != null){
                List<UserAccountManualWorkDTO> userAccountManualWorkDTOList = Lists.newArrayList();
                for (UserVO userVO:userVOList) {
                	Long operateValue = null;
					Integer operateType = null;
					String operateTypeStr = null;
					// A user is skipped if already at the target level, or if either the target
					// level's or the user's growth value is null. A skipped user gets no work
					// record.
					if(!Objects.equals(userVO.getMemberLevelId(), memberAdjustLevelDTO.getMemberLevel())
							&& ucMembershipLevelVO.getGrowthValue() != null && userVO.getGrowthValue() != null){
						// 用户没有成长值账户时，直接增加目标等级的成长值
						if(userGrowthMap.get(userVO.getUserId()) != null){
							// With a target of 500, a total of 320 adds 180 and a total of 700
							// reduces by 200. An equal total of 500 takes the else branch and
							// creates a reduce record of 0.
							if(ucMembershipLevelVO.getGrowthValue() > userGrowthMap.get(userVO.getUserId())){
								// 目标等级成长值更高，补足差额
								operateValue = ucMembershipLevelVO.getGrowthValue() - userGrowthMap.get(userVO.getUserId());
								operateType = ProcessTypeEnum.CHANGE_LEVEL_ADD_GROWTH.getType();
								operateTypeStr = ProcessTypeEnum.CHANGE_LEVEL_ADD_GROWTH.getContent();
							}else{
								operateValue = userGrowthMap.get(userVO.getUserId()) - ucMembershipLevelVO.getGrowthValue();
								operateType = ProcessTypeEnum.CHANGE_LEVEL_REDUCE_GROWTH.getType();
								operateTypeStr = ProcessTypeEnum.CHANGE_LEVEL_REDUCE_GROWTH.getContent();
							}
						}else{
							// With no growth account, the full target growth value is added.
							operateValue = ucMembershipLevelVO.getGrowthValue();
							operateType = ProcessTypeEnum.CHANGE_LEVEL_ADD_GROWTH.getType();
							operateTypeStr = ProcessTypeEnum.CHANGE_LEVEL_ADD_GROWTH.getContent();
						}

						UserAccountManualWorkDTO oneParam = new UserAccountManualWorkDTO();
						oneParam.setChangeAmount( BigDecimal.valueOf(operateValue));
						oneParam.setProcessType( operateType);
						oneParam.setEntityId( userVO.getUserId());
						// Each record gets a fresh random UUID as its unique identification, so
						// one record is never mistaken for another.
						oneParam.setUniqueIdentification( UuidUtils.getUuid().toString());

						JSONObject jsonObject = new JSONObject();
						// The change detail is a JSON object whose only key, opeReason, holds the
						// process type's content text.
						jsonObject.put("opeReason",operateTypeStr);
						oneParam.setChangeDetail(jsonObject. toJSONString());
						oneParam.setAuditStatus( InterestsConstant.AUDIT_STATUS_1);
						userAccountManualWorkDTOList.add(oneParam);
					}
                }

                if(CollectionUtils.isNotEmpty(userAccountManualWorkDTOList)){
                	// All records are submitted in one batch call, and only when at least one user
                	// needed a change.
                	userAccountManualWorkService.batchAddWithTx(userAccountManualWorkDTOList);
				}
            }
		}
	}




	@Override
	public MemberDetailDTO getMemberDetail(Long userId, String channelCode) {
		// A null detail is returned as null, and the mobile is decrypted only on a non-null
		// result.
		MemberDetailDTO detail = mapper.getMemberDetail(userId, channelCode);
		if (detail != null) {
			detail.setMobile(AESUtil.decrypt(detail.getMobile()));
		}
		return detail;
	}
}
