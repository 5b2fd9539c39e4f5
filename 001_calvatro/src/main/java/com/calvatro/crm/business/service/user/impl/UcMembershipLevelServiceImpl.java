/*
 * Manages membership level definitions, each a growth-value threshold within a member type, and
 * the link rows that tie levels to interest groups (benefit groups). Saving a level first rejects
 * a growth value already used in its member type, then writes the level through the inherited
 * entity service and rebuilds its link rows; an update also refreshes a cached copy of those
 * links. Reads fill levels with their groups and open benefits, keeping one best benefit of two
 * special types. A per-channel recalculation compares a user's channel row before and after a
 * mapper update and, when the level id changes, refreshes authority and sends an MQ message and an
 * SMS asynchronously. Next-level lookups take the lowest level of the same member type with a
 * greater growth value.
 */
package com.calvatro.crm.business.service.user.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Functions;
import com.calvatro.application.common.ThreadPoolExecutor;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.facade.social.SocialFacade;
import com.calvatro.crm.business.mapper.user.UUserChannelDetailMapper;
import com.calvatro.crm.business.mapper.user.UUserChannelMapper;
import com.calvatro.crm.business.mapper.user.UcMembershipLevelMapper;
import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.business.service.interests.InterestsGroupRelService;
import com.calvatro.crm.business.service.interests.InterestsGroupService;
import com.calvatro.crm.business.service.interests.InterestsService;
import com.calvatro.crm.business.service.mq.SendMqService;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.account.enums.EntityTypeEnum;
import com.calvatro.crm.model.account.po.MallSysRelevanceChannelPO;
import com.calvatro.crm.model.account.po.UUserChannelPO;
import com.calvatro.crm.model.account.vo.UserAccountVO;
import com.calvatro.crm.model.common.enums.ProducerMqTopicEnum;
import com.calvatro.crm.model.interests.enums.InterestsTypeEnum;
import com.calvatro.crm.model.interests.vo.InterestsGroupRelVO;
import com.calvatro.crm.model.interests.vo.InterestsGroupVO;
import com.calvatro.crm.model.interests.vo.InterestsVO;
import com.calvatro.crm.model.mallSys.dto.UCMemberLevelDTO;
import com.calvatro.crm.model.user.dto.MemberTypeDTO;
import com.calvatro.crm.model.user.po.UcMembershipLevelPO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.crm.model.util.CacheEnum;
import com.calvatro.crm.model.util.CacheUtil;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.WhereParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.model.BaseVO;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.user.client.model.dto.UserInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会员等级服务类 
 */
@Service
public class UcMembershipLevelServiceImpl extends OdyEntityService<UcMembershipLevelPO,UcMembershipLevelVO,PageQueryArgs,QueryArgs,UcMembershipLevelMapper> implements UcMembershipLevelService {

    /**
     * Returned by getMapper, so inherited calls such as list, get, listPage, addWithTx,
     * updateWithTx and deletesWithTx run against this mapper.
     */
    @Resource
    private UcMembershipLevelMapper mapper;

    @Autowired
    private InterestsGroupRelService interestsGroupRelService;

    @Autowired
    private InterestsGroupService interestsGroupService;

    @Autowired
    private SocialFacade socialFacade;

    @Autowired
    private UcMembershipLevelService ucMembershipLevelService;

    @Autowired
    private InterestsService interestsService;

    @Autowired
    private UserFacade userFacade;

    @Autowired
    private SendMqService sendMqService;

    @Autowired
    private UUserIdentityManage uUserIdentityManage;

    @Resource
    private RuleService ruleService;

    /**
     * Runs the MQ and SMS notifications of updateUserMemberLevelWithTx on pool threads, so their
     * failures do not reach the caller or change its return value.
     */
    @Autowired
    private ThreadPoolExecutor threadPoolExecutor;

    /**
     * Cache holding each level's interest group link list, and from which the per-company member
     * type entry is removed after a level recalculation.
     */
    @Autowired
    private BaseProxy baseProxy;

    @Resource
    private UcMembershipLevelMapper ucMembershipLevelMapper;

    /**
     * Per-channel user rows carrying memberLevelId and memberTypeId; read before and after a level
     * recalculation and by the channel-aware next-level lookup.
     */
    @Resource
    private UUserChannelMapper uUserChannelMapper;

    /**
     * Runs the SQL that recalculates a user's channel level from a balance amount and records the
     * flow change detail.
     */
    @Resource
    UUserChannelDetailMapper uUserChannelDetailMapper;

    @Override
    protected UcMembershipLevelMapper getMapper() {
        return mapper;
    }

    /**
     * Validates the growth value, inserts the level, then adds one link row per supplied group,
     * tagged with the level entityType and the new id.
     */
    @Override
    public void addUcMembershipLevelWithTx(UcMembershipLevelVO param) throws Exception {
        //温馨提示 只防止成长值重复，如果将来有无成长值的会员体系，请修改此逻辑
        checkLevelValue(param);
        //先插入会员信息
        Long addId =  addWithTx(param);
        //添加兴趣信息到中间表
        if(CollectionUtils.isEmpty(param.getInterestsGroupList())){
            // With no groups, only the level row is stored and no link rows are written.
            return;
        }
        List<InterestsGroupVO> interestsGroupList = param.getInterestsGroupList();
        List<InterestsGroupRelVO> relList = new ArrayList<>();
        // Only each group's id is read; a group listed twice yields two link rows.
        for(InterestsGroupVO item : interestsGroupList){
            InterestsGroupRelVO rel = new InterestsGroupRelVO();
            rel.setEntityId(addId);
            rel.setEntityType(EntityTypeEnum.LEVEL.getType());
            rel.setInterestsGroupId(item.getId());
            relList.add(rel);
        }
        interestsGroupRelService.batchAddWithTx(relList);
    }

    /**
     * Throws business error 120058 when another level of the same memberType has exactly this
     * growthValue. Example: type 1 already has growth 100; adding type 1 with 100 fails, type 2
     * with 100 passes, and updating that same level keeps 100 because its own id is excluded.
     */
    private void checkLevelValue(UcMembershipLevelVO param){
        // Selecting only the id column is enough, since only whether any row exists matters.
        QueryParam query = new Q("id").eq("growthValue", param.getGrowthValue()).eq("memberType", param.getMemberType());
        if (param.getId() != null) {
            query.neq("id",param.getId());
        }
        List<UcMembershipLevelVO> list = list(query);
        if(CollectionUtils.isNotEmpty(list)){
            throw  OdyExceptionFactory.businessException("120058");
        }
    }

    /**
     * Validates, updates the level, soft-deletes all its current link rows, inserts rows for the
     * submitted groups and writes those rows to the cache, so the cache matches the table after
     * the call.
     */
    @Override
    public void updateUcMembershipLevelWithTx(UcMembershipLevelVO param) throws Exception {
        checkLevelValue(param);
        updateWithTx(param);
        //先将库里原有的兴趣组关联全部标记为删除
        Long id = param.getId();
        List<InterestsGroupRelVO> oldList = interestsGroupRelService.list(new Q().eq("entityId", id).eq("entityType", EntityTypeEnum.LEVEL.getType()).selectAll());
        if(CollectionUtils.isNotEmpty(oldList)){
            // Only the isDeleted field is written, so the old rows stay in the table but marked
            // deleted.
            oldList.forEach( x -> x.setIsDeleted(InterestsConstant.DELETED));
            interestsGroupRelService.batchUpdateFieldsByIdWithTx(oldList,"isDeleted");
        }
        // 刷新兴趣组关联缓存
        String cacheKey = CacheUtil.getCacheKey("INTERESTS_GROUP_REL_",
                SystemContext.getCompanyId(), EntityTypeEnum.LEVEL.getType(), id);
        if(CollectionUtils.isEmpty(param.getInterestsGroupList())){
            // An empty list is cached rather than leaving the key alone, so readers of this key
            // see no groups instead of the pre-update ones. The TTL in seconds is the returned
            // minute count times 60.
            baseProxy.putWithSecond(cacheKey, new ArrayList<>(),
                    CacheUtil.getRandomMinute(40, 60) * 60);
            return;
        }
        List<InterestsGroupVO> interestsGroupList = param.getInterestsGroupList();
        List<InterestsGroupRelVO> addRelList = new ArrayList<>();
        for(InterestsGroupVO item : interestsGroupList){
            InterestsGroupRelVO rel = new InterestsGroupRelVO();
            rel.setEntityId(id);
            rel.setEntityType(EntityTypeEnum.LEVEL.getType());
            rel.setInterestsGroupId(item.getId());
            addRelList.add(rel);
        }
        interestsGroupRelService.batchAddWithTx(addRelList);
        // The cached value is the list of link objects just built, not a fresh read from the
        // table.
        baseProxy.putWithSecond(cacheKey,addRelList,CacheUtil.getRandomMinute(40, 60) * 60);
    }

    /**
     * Fills the caller's level objects in place with stored fields, then attaches interest groups
     * holding their open benefits, and returns the same list. With hidden set, coupon benefit
     * params have their ids swapped for couponThemeIdStr.
     */
    @Override
    public List<UcMembershipLevelVO> getUcMembershipLevelInterestsList(List<UcMembershipLevelVO> levelList, boolean hidden) {
        List<Long> levelIds = levelList.stream().map(BaseVO::getId).collect(Collectors.toList());
        // Error 120009 is raised only when none of the given ids exist.
        List<UcMembershipLevelVO> infoList = list(new Q().in("id", levelIds).selectAll());
        if(CollectionUtils.isEmpty(infoList)){
            throw OdyExceptionFactory.businessException("120009");
        }
        Map<Long, UcMembershipLevelVO> infoCollect = infoList.stream().collect(Collectors.toMap(BaseVO::getId, Functions.identity()));
        // Copies name, growth value, icon, member type and default flag from the stored row onto
        // each caller object.
        for(UcMembershipLevelVO item : levelList){
            Long id = item.getId();
            UcMembershipLevelVO ucMembershipLevelVO = infoCollect.get(id);
            item.setLevelName(ucMembershipLevelVO.getLevelName());
            item.setGrowthValue(ucMembershipLevelVO.getGrowthValue());
            item.setIconUrl(ucMembershipLevelVO.getIconUrl());
            item.setMemberType(ucMembershipLevelVO.getMemberType());
            item.setIsDefault(ucMembershipLevelVO.getIsDefault());
        }



        //查询中间表
        List<InterestsGroupRelVO> relList = interestsGroupRelService.list(new Q().in("entityId", levelIds).eq("entityType", EntityTypeEnum.LEVEL.getType()).selectAll());
        // With no link rows at all, every level gets an empty group list and no benefit queries
        // run.
        if(CollectionUtils.isEmpty(relList)){
            levelList.forEach( x -> {
                x.setInterestsGroupList(new ArrayList<>());
            });
            return levelList;
        }
        // Group ids may repeat across levels; they are only used in IN filters.
        List<Long> groupIds = relList.stream().map(InterestsGroupRelVO::getInterestsGroupId).collect(Collectors.toList());
        Map<Long, List<InterestsGroupRelVO>> relCollect = relList.stream().collect(Collectors.groupingBy(InterestsGroupRelVO::getEntityId));
        //查询兴趣组
        List<InterestsGroupVO> groupList = interestsGroupService.list(new Q().in("id", groupIds).selectAll());
        //查询兴趣
        List<InterestsVO> interestsList = interestsService.list(new Q().in("groupId",groupIds).eq("status",InterestsConstant.INTERESTS_STATUS_OPEN).selectAll());
        // The trimming runs over benefits from all groups together, so at most one PRODUCT_FREE
        // and one INTEGRAL_FEEDBACK benefit survive across the whole set. Example: group A has
        // PRODUCT_FREE "8" and group B has "9"; only A's is kept and B gets no PRODUCT_FREE
        // benefit.
        List<InterestsVO> interestsFilter = getInterestsFilter(interestsList);

        Map<Long, List<InterestsVO>> inCollect = interestsFilter.stream().collect(Collectors.groupingBy(InterestsVO::getGroupId));

        for(UcMembershipLevelVO item : levelList){
            Long id = item.getId();
            List<InterestsGroupRelVO> list = relCollect.get(id);
            // Levels without link rows keep whatever group list the caller object already had.
            if(CollectionUtils.isEmpty(list)){
                continue;
            }
            List<Long> gids = list.stream().map(InterestsGroupRelVO::getInterestsGroupId).collect(Collectors.toList());
            //选取本条使用兴趣组
            List<InterestsGroupVO> thisGroupList = groupList.stream().filter(x -> gids.contains(x.getId())).collect(Collectors.toList());
            List<InterestsGroupVO> returnGroup = new ArrayList<>();
            for(InterestsGroupVO groupItem : thisGroupList){
                Long groupId = groupItem.getId();
                List<InterestsVO> inList = inCollect.get(groupId);
                if(CollectionUtils.isEmpty(inList)){
                    continue;
                }
                List<InterestsVO> openInterests = inList.stream().filter(x -> Objects.equals(x.getStatus(), InterestsConstant.INTERESTS_STATUS_OPEN)).collect(Collectors.toList());
                // The coupon param is rewritten on the benefit object itself, not on a copy.
                if(hidden){
                    changeInterestsId(openInterests);
                }
                groupItem.setInterestsList(openInterests);
                returnGroup.add(groupItem);
            }
            // The level's group list is set only when at least one of its groups had open
            // benefits.
            if(CollectionUtils.isNotEmpty(returnGroup)){
                item.setInterestsGroupList(thisGroupList);
            }
        }
        return levelList;
    }

    /**
     * Splits benefits into PRODUCT_FREE, INTEGRAL_FEEDBACK and all others, keeps the others, then
     * appends at most one of each of the first two. Params of these two types are parsed with
     * BigDecimal, so a non-numeric param throws NumberFormatException.
     */
    private List<InterestsVO> getInterestsFilter(List<InterestsVO> interestsList){


        List<InterestsVO> discountCollect = interestsList.stream().filter(x ->  x.getType().equals(InterestsTypeEnum.PRODUCT_FREE.getType())).collect(Collectors.toList());
        List<InterestsVO> pointCollect = interestsList.stream().filter(x ->  x.getType().equals(InterestsTypeEnum.INTEGRAL_FEEDBACK.getType())).collect(Collectors.toList());
        List<InterestsVO> otherCollect = interestsList.stream().filter(x ->  !x.getType().equals(InterestsTypeEnum.PRODUCT_FREE.getType()) && !x.getType().equals(InterestsTypeEnum.INTEGRAL_FEEDBACK.getType())).collect(Collectors.toList());
        if(otherCollect == null){
            otherCollect = new ArrayList<>();
        }
        // Keeps only the PRODUCT_FREE benefit with the smallest param. The sort compares param as
        // numbers, so "9" comes before "10".
        if(CollectionUtils.isNotEmpty(discountCollect)){
            List<InterestsVO> discountList = discountCollect.stream().sorted(Comparator.comparing((InterestsVO x) -> new BigDecimal(x.getParam()))).collect(Collectors.toList());
            otherCollect.add(discountList.get(0));
        }
        // Keeps only the INTEGRAL_FEEDBACK benefit with the largest param, using the same numeric
        // order. With params "5" and "20", "20" is taken, because 20 sorts after 5.
        if(CollectionUtils.isNotEmpty(pointCollect)){
            List<InterestsVO> pointsList = pointCollect.stream().sorted(Comparator.comparing((InterestsVO x) -> new BigDecimal(x.getParam()))).collect(Collectors.toList());
            otherCollect.add(pointsList.get(pointsList.size() -1));
        }
        return otherCollect;
    }

    /**
     * 将优惠券权益参数中的id替换为couponThemeIdStr
     * @param interestsList
     */
    private void changeInterestsId(List<InterestsVO> interestsList) {
        // Only COUPON benefits change. Their param must be a JSON array; each element's id is
        // replaced by its couponThemeIdStr string, e.g. [{"id":5,"couponThemeIdStr":"77"}] becomes
        // [{"id":"77","couponThemeIdStr":"77"}].
        for(InterestsVO item : interestsList){
            if(item.getType().equals(InterestsTypeEnum.COUPON.getType())){
                //将id改为couponThemeIdStr
                List<Object> newarr = new ArrayList<>();
                String param = item.getParam();
                JSONArray parseArray = JSON.parseArray(param);
                for(Object ji : parseArray){
                    // Serializing the element and parsing it back yields a JSONObject whatever
                    // type the array parser produced.
                    JSONObject parseObject = JSON.parseObject(JSON.toJSONString(ji));
                    parseObject.remove("id");
                    parseObject.put("id",parseObject.getString("couponThemeIdStr"));
                    newarr.add(parseObject);
                }
                item.setParam(JSON.toJSONString(newarr));
            }
        }
    }

    /**
     * Recalculates the user's level on each given channel and returns true if the level id changed
     * on at least one; an empty channel list returns false.
     */
    @Override
	public boolean updateUserMemberLevelWithTx(Long userId, Integer processType, BigDecimal balanceAmount, Long userAccountFlowId
			,List<MallSysRelevanceChannelPO> channelPOList,String channelCode) {
        boolean isChange = false;
		UserAccountVO param = new UserAccountVO();
        param.setEntityId(userId);
        param.setCompanyId(SystemContext.getCompanyId());
        for(int k = 0; k< channelPOList.size(); k++){
            // Reads the active row before the update so the old level id can be compared
            // afterwards.
            UUserChannelPO before=uUserChannelMapper.get(new Q("memberLevelId","memberTypeId","userId")
                    .eq("userId", userId).eq("channelId", channelPOList.get(k).getChannelCode()).eq("isDeleted", 0));
            // A user with no active row on a channel is skipped without logging.
            if(before!=null){
                // A row without a member type is logged and left out of the recalculation.
                if(before.getUserId()!=null && before.getMemberTypeId() == null){
                    logger.info(before.getUserId()+"该会员当前没有记录会员类型,不在渠道"+channelPOList.get(k).getChannelCode()+"变更范围之内流水记录终止");
                }else {
                    // The new level is computed in SQL from balanceAmount; the company's member
                    // type cache is then removed so later reads rebuild it.
                    uUserChannelDetailMapper.updateUserChannelMemberLevel(userId,balanceAmount,channelPOList.get(k).getChannelCode(),SystemContext.getCompanyId());
                    baseProxy.removeByCompanyId(SystemContext.getCompanyId().toString(), CacheEnum.MEMBER_TYPE.getContent());
                    // Re-reads the row after the update to learn the level the SQL assigned.
                    UUserChannelPO after = uUserChannelMapper.get(new Q("memberLevelId","userId").eq("userId", userId).eq("channelId", channelPOList.get(k).getChannelCode()).eq("isDeleted", 0));
                    // When no level matched, this is logged and the account flow gets no level
                    // name.
                    if(after.getUserId()!= null && after.getMemberLevelId() == null){
                        logger.info(after.getUserId()+"该会员当前没有符合的会员等级==NULL,流水记录终止,渠道："+channelPOList.get(k).getChannelCode());
                    }else{
                        // The new level's name is written to the account flow even when the level
                        // did not change.
                        UcMembershipLevelPO po = ucMembershipLevelMapper.get(new Q("levelName","id").eq("id",after.getMemberLevelId()).eq("isDeleted",0));
                        userFacade.updateUserAccountFlowChangeDetail(po.getLevelName(),userAccountFlowId);
                        // Objects.equals also handles a null old level, counting null to a level
                        // as a change.
                        if(!Objects.equals(before.getMemberLevelId(),after.getMemberLevelId())){
                            UserContainer.refreshAuthority();
                            isChange = true;
                            uUserChannelDetailMapper.updateUUserChanneFlowChangeDetail(userAccountFlowId,userId,channelPOList.get(k).getChannelCode().toString());
                            // userId and the level row are captured; the task sends a
                            // USER_LEVEL_CHANGE message with user_id and company_id, then an SMS
                            // to the user's mobile with the new level name.
                            threadPoolExecutor.execute(()->{
                                Map<String,Object> map = new HashMap<>(2);
                                map.put("user_id",userId);
                                map.put("company_id",SystemContext.getCompanyId());
                                sendMqService.sendMq(ProducerMqTopicEnum.USER_LEVEL_CHANGE,map);

                                UserInfo userInfo = UserContainer.getUserInfo(userId);
                                Map<String,String> vars = new HashMap<>();
                                vars.put("{userName}",userInfo.getMobile());
                                vars.put("{customerLevel}",po.getLevelName());
                                socialFacade.sendSms(userId,userInfo.getMobile(),"LEVEL_TOBE_EXPIRED", vars);
                            });
                        }
                    }
                }
            }
        }
        return isChange;
	}

    /**
     * Returns the logged-in user's current level, flagged as max level when nothing ranks above
     * it; a user without an identity row gets an empty object.
     */
    @Override
    public UcMembershipLevelVO getUserLevelDetail() {
        //获取登录用户id
        Long userId = UserContainer.getUserInfo().getUserId();
        UUserIdentityVO userVO = uUserIdentityManage.get(new Q().eq("userId", userId).selectAll());
        if(userVO == null){
            return new UcMembershipLevelVO();
        }
        Long memberLevelId = userVO.getMemberLevelId();
        UcMembershipLevelVO ucMembershipLevelVO = get(new Q().eq("id", memberLevelId).selectAll());
        Q q = new Q();
        // The current level counts as the highest when no level has a greater growth value. This
        // check is limited to the same member type, like getUserNextLevelDetail.
        q.gt("growthValue",ucMembershipLevelVO.getGrowthValue());
        q.eq("memberType",ucMembershipLevelVO.getMemberType());
        q.asc("growthValue").selectAll();
        // Page 1 of size 1 is enough to learn whether any higher level exists.
        PageVO<UcMembershipLevelVO> listPage = listPage(q, 1, 1);
        if(CollectionUtils.isEmpty(listPage.getList())){
            ucMembershipLevelVO.setMaxLevel(true);
        }
        return ucMembershipLevelVO;
    }

    /**
     * Returns the lowest level of the same member type above the user's current one, or null when
     * the user has no level or is already at the top. The logged-in user is used when userId is
     * null.
     */
    @Override
    public UcMembershipLevelVO getUserNextLevelDetail(Long userId) {
        //获取登录用户id
        if(userId == null){
            userId = UserContainer.getUserInfo().getUserId();
        }
        UUserIdentityVO userVO = uUserIdentityManage.get(new Q().eq("userId", userId).selectAll());
        if(userVO == null || userVO.getMemberLevelId() == null){
            return null;
        }
        Long memberLevelId = userVO.getMemberLevelId();
        UcMembershipLevelVO ucMembershipLevelVO = get(new Q().eq("id", memberLevelId).selectAll());
        Q q = new Q();
        q.gt("growthValue",ucMembershipLevelVO.getGrowthValue());
        q.eq("memberType",ucMembershipLevelVO.getMemberType());
        q.asc("growthValue").selectAll();
        // Ascending growth order with page size 1 gives the nearest higher level, while total
        // counts all higher levels.
        PageVO<UcMembershipLevelVO> listPage = listPage(q, 1, 1);
        if(CollectionUtils.isEmpty(listPage.getList())){
            return null;
        }
        long total = listPage.getTotal();
        UcMembershipLevelVO uml = listPage.getList().get(0);
        // maxLevel marks a next level with nothing above it. Example: at 100 with levels 200 and
        // 500 above, 200 is returned with total 2, so false; at 200, 500 is returned with total 1,
        // so true.
        uml.setMaxLevel(total == 1);
        return uml;
    }
    /**
     * 按用户渠道所属会员体系获取下一等级信息
     * @param userId
     * @param sysCode
     * @param channelCode
     * @return
     */
    @Override
    public UcMembershipLevelVO getUserNextLevelDetail(Long userId,String sysCode,String channelCode) {
        //获取登录用户id
        if(userId == null){
            // A null userId falls back to the logged-in user.
            userId = UserContainer.getUserInfo().getUserId();
        }
        Q query = new Q();
        query.eq("userId",userId);
        // A null or blank channelCode adds no channel filter, so any channel row of this sysCode
        // can match.
        if(null != channelCode && !channelCode.trim().isEmpty()) {
            query.eq("channelCode", channelCode);
        }
        query.eq("sysCode",sysCode).selectAll();
        List<UUserChannelPO> list = uUserChannelMapper.list(query);
        if(null == list || list.isEmpty()){
            return null;
        }
        // Only the first row is used when several channels match.
        UUserChannelPO userChannel = list.get(0);
        if(userChannel == null || userChannel.getMemberLevelId() == null){
            return null;
        }
        // Here the level id is a String and is passed to the id filter as it is.
        String memberLevelId = userChannel.getMemberLevelId();
        UcMembershipLevelVO ucMembershipLevelVO = get(new Q().eq("id", memberLevelId).selectAll());
        Q q = new Q();
        q.gt("growthValue",ucMembershipLevelVO.getGrowthValue());
        q.eq("memberType",ucMembershipLevelVO.getMemberType());
        q.asc("growthValue").selectAll();
        // Same nearest-higher-level query and maxLevel rule as the single-argument overload.
        PageVO<UcMembershipLevelVO> listPage = listPage(q, 1, 1);
        if(CollectionUtils.isEmpty(listPage.getList())){
            return null;
        }
        long total = listPage.getTotal();
        UcMembershipLevelVO uml = listPage.getList().get(0);
        uml.setMaxLevel(total == 1);
        return uml;
    }

    @Override
    public List<MemberTypeDTO> countByMemberType(MemberTypeDTO countParam) {
        // The caller's companyId is overwritten with the current context's company, so counts are
        // always scoped to it.
        countParam.setCompanyId(SystemContext.getCompanyId());
        return mapper.countByMemberType(countParam);
    }

    @Override
    public void delUcMembershipLevelWithTx(Long id) throws Exception {
        // This is a hard delete of the level. Link rows are removed by entityId, filtered to the
        // level entityType.
        this.deletesWithTx(new WhereParam().eq("id", id));
        interestsGroupRelService.deletesWithTx(new WhereParam().eq("entityId",id).eq("entityType", EntityTypeEnum.LEVEL.getType()));
    }

    @Override
    public PageVO<UCMemberLevelDTO> listAllBySysCode(PageQueryArgs param) {
        // Only sysCode is read from the arguments, and it must be a String or the cast throws; the
        // returned page holds the mapper's full result with no paging applied.
        String sysCode = (String)param.get("sysCode");
        List<UCMemberLevelDTO> ucMemberLevelDTOS = ucMembershipLevelMapper.queryMemberLevelBySysCode(sysCode);
        PageVO<UCMemberLevelDTO> result = new PageVO<>();
        result.setList(ucMemberLevelDTOS);
        return result;
    }

    /**
     * Throws 783012 when a non-deleted level already uses this name, unless that level is levelId
     * itself. Example: name used by level 7; levelId null fails, 7 passes, 8 fails.
     */
    void checkMemberLevelName(String name, Long levelId) {
        UcMembershipLevelVO ucMembershipLevelVO = this.get(new Q().eq("levelName", name).eq("isDeleted", 0));
        if ((levelId == null && ucMembershipLevelVO != null) || ucMembershipLevelVO != null && !ucMembershipLevelVO.getId().equals(levelId)) {
            throw OdyExceptionFactory.businessException("783012");
        }
    }

}
