/*
 * Works out member benefits for a user: member prices for items, points and growth-value rebates,
 * birthday bonus points, and how many of one coupon the user may claim. Benefits are rows of
 * benefit groups. A group is linked either to the user's member level or to a user's benefit card
 * that has not expired. The numeric methods all go through getInterestsGroupRelList. That method
 * reads links, cards and open benefits through cacheProxy, using keys scoped by company and a
 * 40–60 minute expiry, and queries the services only for cache misses. The coupon check and
 * chooseBestDiscount's helpers query the services directly, with no cache.
 */
package com.calvatro.crm.business.service.interests.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.business.mapper.user.UUserChannelMapper;
import com.calvatro.crm.business.service.interests.InterestsGroupRelService;
import com.calvatro.crm.business.service.interests.InterestsService;
import com.calvatro.crm.business.service.interests.UserInterestsCardService;
import com.calvatro.crm.business.service.interests.UserInterestsService;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.account.dto.UserPriceDTO;
import com.calvatro.crm.model.account.dto.UserReceiveCouponDTO;
import com.calvatro.crm.model.account.enums.EntityTypeEnum;
import com.calvatro.crm.model.interests.enums.InterestsTypeEnum;
import com.calvatro.crm.model.interests.vo.InterestsGroupRelVO;
import com.calvatro.crm.model.interests.vo.InterestsVO;
import com.calvatro.crm.model.interests.vo.UserInterestsCardVO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.crm.model.util.CacheUtil;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.user.client.api.MemberContainer;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.user.client.model.dto.MemberLevelDTO;
import com.calvatro.user.client.model.dto.TypeAndLevelInfo;
import com.calvatro.user.client.model.dto.UserCookie;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userInterestsService")
public class UserInterestsServiceImpl implements UserInterestsService {

    @Autowired
    private UUserMapper uUserMapper;

    @Autowired
    private UUserIdentityManage uUserIdentityManage;

    @Autowired
    private UUserChannelMapper uUserChannelMapper;

    @Resource
    private InterestsGroupRelService interestsGroupRelService;

    @Resource
    private InterestsService interestsService;

    @Resource
    private UserInterestsCardService userInterestsCardService;

    /**
     * Shared cache holding three key families: USER_INTERESTS_CARD_ per user, INTERESTS_GROUP_REL_
     * per entity type and id, and INTERESTS_OPEN_ per group, each including SystemContext's
     * company id.
     */
    @Resource
    private BaseProxy cacheProxy;

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 根据会员等级获取会员折扣
     *
     * @param input
     * @return
     */
    @Override
    public List<UserPriceDTO> getUserPrice(List<UserPriceDTO> input) {

        // An empty list comes back untouched; a null list is not accepted because isEmpty is
        // called on it.
        if (input.isEmpty()) {
            return input;
        }
        // Distinct ids mean each user's level and benefits are resolved once, even when many items
        // belong to the same user.
        List<Long> userIds = input.stream().map(UserPriceDTO::getUserId).distinct().collect(Collectors.toList());
        logger.debug("入参用户ID共{}个，开始查询用户等级", userIds.size());
        //用户ID->折扣率
        Map<Long, BigDecimal> discountMap = new HashMap<>();
        for (Long userId : userIds) {
            // The level comes from UserContainer here, not from the local identity tables used by
            // the other methods.
            TypeAndLevelInfo levelInfo = UserContainer.getTypeAndMemberInfo(userId);
            logger.debug("查询到{}会员等级信息", userId);
            MemberLevelDTO memberLevelDTO = levelInfo.getMemberLevelDTO();
            Long levelId = memberLevelDTO.getLevelId();
            //查询会员权益
            BigDecimal discount = getInterestsGroupRelList(userId, levelId, Collections.singletonList(InterestsTypeEnum.PRODUCT_FREE.getType()), Boolean.FALSE);
            if (discount != null) {
                logger.debug("用户ID：{}，权益折扣：{}", userId, discount);
                discountMap.put(userId, discount);
            } else {
                logger.debug("用户ID：{}，没有权益折扣", userId);
            }
        }
        for (UserPriceDTO item : input) {
            BigDecimal price = item.getPrice();
            if (price == null) {
                item.setDiscountPrice(null);
                continue;
            }
            Long userId = item.getUserId();
            BigDecimal discount = discountMap.get(userId);
            // A user with no discount gets a null discount price rather than the original price,
            // so callers must treat null as no member price.
            if (discount == null) {
                item.setDiscountPrice(null);

            } else {
                // The discount is applied as tenths: price 99.99 with discount 8.5 gives 849.915 /
                // 10 = 84.9915, and ROUND_UP at two places gives 85.00.
                BigDecimal multiply = price.multiply(discount).divide(new BigDecimal("10"), 2, BigDecimal.ROUND_UP);
                logger.debug("用户ID：{}，原价：{}，折扣价：{}", userId, price, multiply);
                //最小1分钱
                multiply = multiply.max(new BigDecimal("0.01"));
                item.setDiscountPrice(multiply);
            }
        }
        // Items are filled in place; the returned list is the same instance that was passed in.
        return input;
    }

    /**
     * 选择最优折扣
     *
     * @param userId
     * @return
     */
    private BigDecimal chooseBestDiscount(Long userId) {

        //会员等级
        BigDecimal levelDiscount = this.queryLevelPrice(userId);
        //卡权益
        BigDecimal cardDiscount = this.queryCardPrice(userId);
        // When only one source gives a discount, that one wins, and when neither does the result
        // is null.
        if (levelDiscount == null) {
            return cardDiscount;
        }
        if (cardDiscount == null) {
            return levelDiscount;
        }
        // A lower factor means a cheaper price, and on a tie the card's value is taken.
        if (levelDiscount.compareTo(cardDiscount) >= 0) {
            return cardDiscount; //卡获取最优
        }
        return levelDiscount;
    }

    /**
     * 查询会员等级折扣数
     *
     * @param userId
     * @return
     */
    private BigDecimal queryLevelPrice(Long userId) {
        //查询用户
        UUserIdentityVO userVO = uUserIdentityManage.get(new Q().eq("userId", userId).selectAll());
        // No identity row or no level on it means no level discount, shown as null rather than 10.
        if (userVO == null) {
            return null;
        }
        //获取用户等级id
        Long memberLevelId = userVO.getMemberLevelId();
        if (memberLevelId == null) {
            return null;
        }
        //查询权益分组关联表
        List<InterestsGroupRelVO> relList = interestsGroupRelService.list(new Q().eq("entityId", memberLevelId).eq("entityType", EntityTypeEnum.LEVEL.getType()).selectAll());
        if (CollectionUtils.isEmpty(relList)) {
            return null;
        }
        //获取权益分组id
        List<Long> gids = relList.stream().map(InterestsGroupRelVO::getInterestsGroupId).collect(Collectors.toList());

        // Only open PRODUCT_FREE benefits of the level's groups count, read straight from the
        // service with no cache.
        List<InterestsVO> inlist = interestsService.list(new Q().in("groupId", gids).eq("status", InterestsConstant.INTERESTS_STATUS_OPEN).eq("type", InterestsTypeEnum.PRODUCT_FREE.getType()).selectAll());
        if (CollectionUtils.isEmpty(inlist)) {
            return null;
        }
        // Params are compared as BigDecimal; a param that is not a number makes new BigDecimal
        // throw NumberFormatException.
        Optional<InterestsVO> minOptional = inlist.stream().min(new Comparator<InterestsVO>() {
            @Override
            public int compare(InterestsVO arg0, InterestsVO arg1) {
                BigDecimal v1 = new BigDecimal(arg0.getParam());
                BigDecimal v2 = new BigDecimal(arg1.getParam());
                return v1.compareTo(v2);
            }
        });

        InterestsVO min = null;
        if (minOptional.isPresent()) {
            // inlist was checked non-empty, so the Optional holds a value; a one-element list
            // gives that same element either way.
            min = inlist.size() == 1 ? inlist.get(0) : minOptional.get();
            //单选，可以获取最小的折扣
            return new BigDecimal(min.getParam());
        } else {
            return new BigDecimal(10);
        }
    }

    /**
     * 返回有效的会员卡权益
     *
     * @param cards
     * @return
     */
    private List<UserInterestsCardVO> backEffectiveCardInfo(List<UserInterestsCardVO> cards) {

        List<UserInterestsCardVO> ecards = new ArrayList<UserInterestsCardVO>();

        // One timestamp is taken up front, so every card is judged against the same instant.
        Long nowTime = System.currentTimeMillis();
        for (UserInterestsCardVO citem : cards) {
            // The bind time is a Date and the expiration is a length in milliseconds added to it:
            // bound at T with 86400000 stays valid until T plus one day.
            Long bindTime = citem.getBindTime().getTime();
            Long expirationTime = citem.getExpirationTime();
            /*
            时间戳验证
            1、过期时间为空，永久有效
            2、绑定时间+过期时间 > 当前时间，表示还有效
             */
            if (expirationTime == null || (bindTime + expirationTime > nowTime)) {
                ecards.add(citem);
            }
        }

        return ecards;
    }

    /**
     * 会员卡权益处理
     *
     * @param userId
     * @return
     */
    private BigDecimal queryCardPrice(Long userId) {
        //查询会员卡信息
        List<UserInterestsCardVO> cardList = userInterestsCardService.list(new Q().eq("userId", userId).selectAll());
        // Same steps as queryLevelPrice, but it starts from the user's cards, keeps the ones still
        // valid, follows their CARD links and takes the lowest open PRODUCT_FREE param.
        if (CollectionUtils.isEmpty(cardList)) {
            return null;
        }
        //返回有效会员卡权益
        List<UserInterestsCardVO> backEffectiveCardInfo = backEffectiveCardInfo(cardList);
        if (CollectionUtils.isEmpty(backEffectiveCardInfo)) {
            return null;
        }
        //会员卡id
        List<Long> cardIds = backEffectiveCardInfo.stream().map(UserInterestsCardVO::getCardId).collect(Collectors.toList());
        //查询权益分组关联表
        List<InterestsGroupRelVO> relList = interestsGroupRelService.list(new Q().in("entityId", cardIds).eq("entityType", EntityTypeEnum.CARD.getType()).selectAll());
        if (CollectionUtils.isEmpty(relList)) {
            return null;
        }
        //权益分组所有权益id
        List<Long> groupIds = relList.stream().map(InterestsGroupRelVO::getInterestsGroupId).collect(Collectors.toList());
        //查询有效权益
        List<InterestsVO> inlist = interestsService.list(new Q().in("groupId", groupIds).eq("status", InterestsConstant.INTERESTS_STATUS_OPEN).eq("type", InterestsTypeEnum.PRODUCT_FREE.getType()).selectAll());
        if (CollectionUtils.isEmpty(inlist)) {
            return null;
        }

        Optional<InterestsVO> minOptional = inlist.stream().min(new Comparator<InterestsVO>() {
            @Override
            public int compare(InterestsVO arg0, InterestsVO arg1) {
                BigDecimal v1 = new BigDecimal(arg0.getParam());
                BigDecimal v2 = new BigDecimal(arg1.getParam());
                return v1.compareTo(v2);
            }
        });

        InterestsVO min = null;
        if (minOptional.isPresent()) {
            min = inlist.size() == 1 ? inlist.get(0) : minOptional.get();
            //单选，可以获取最小的折扣
            return new BigDecimal(min.getParam());
        } else {
            return new BigDecimal(10);
        }
    }


    /**
     * 获取用户积分返还权益
     *
     * @param userId
     * @return
     */
    @Override
    public BigDecimal getUserPoint(Long userId) {
        // 根据id获取用户等级和生日年月日
        UUserIdentityVO user = this.uUserMapper.getUserLevelAndBirthday(userId, SystemContext.getCompanyId());
        // An unknown user raises business exception 120030 instead of returning null.
        if (user == null) {
            // 此用户不存在
            throw OdyExceptionFactory.businessException("120030");
        }
        Long memberLevelId = user.getMemberLevelId();
        // 权益类型
        List<Integer> interestsTypes = new ArrayList<>();
        interestsTypes.add(InterestsTypeEnum.INTEGRAL_FEEDBACK.getType());
        // 根据是否是生日去添加其生日积分权益
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        // 月和天都相同，表示是当天生日，去增加生日权益
        if (Objects.equals(month, user.getBirthdayMonth()) && Objects.equals(date, user.getBirthdayDate())) {
            interestsTypes.add(InterestsTypeEnum.BIRTHDAY_POINTS_FEEDBACK.getType());
        }
        // 月相同，表示是生日月，增加生日月权益
        if (Objects.equals(month, user.getBirthdayMonth())) {
            // Types add up: on the birthday itself both birthday types are added next to the base
            // rebate. With maxima of 1.5, 2 and 1.2 the result is 4.7.
            interestsTypes.add(InterestsTypeEnum.POINTS_FEEDBACK_OF_BIRTHDAY_MONTH.getType());
        }

        // 获取所有的权益信息，计算最大值
        return this.getInterestsGroupRelList(userId, memberLevelId, interestsTypes, true);
    }

    /**
     * 获取用户成长返还权益
     *
     * @param userId
     * @return
     */
    @Override
    public BigDecimal getUserGrowth(Long userId) {
        // 根据id获取用户等级和生日年月日
        UUserIdentityVO user = this.uUserMapper.getUserLevelAndBirthday(userId, SystemContext.getCompanyId());
        if (user == null) {
            // 此用户不存在
            throw OdyExceptionFactory.businessException("120030");
        }
        Long memberLevelId = user.getMemberLevelId();
        Calendar calendar = Calendar.getInstance();
        // 只有在生日月里才去获取其成长值
        int month = calendar.get(Calendar.MONTH) + 1;
        // Outside the birthday month nothing is looked up and null is returned; inside it only the
        // birthday-month growth type is summed, using its maximum.
        if (!Objects.equals(month, user.getBirthdayMonth())) {
            return null;
        }

        // 获取所有的权益信息，计算最大值
        return this.getInterestsGroupRelList(userId, memberLevelId,
                Collections.singletonList(InterestsTypeEnum.GROWTH_VALUE_FEEDBACK_OF_BIRTHDAY_MONTH.getType()), true);
    }

    /**
     * 获取并计算用户的权益值，这里需要根据用户权益用不同的计算方法
     *
     * @param userId       用户id
     * @param memberLevelId 会员等级id
     * @param interestsTypes 权益类型列表
     * @param isMax          true:取最大值，false:取最小值
     * @return 最终的权益值（所有的相同条件的权益相加）
     */
    private BigDecimal getInterestsGroupRelList(Long userId, Long memberLevelId, List<Integer> interestsTypes, boolean isMax) {
        // The type list is serialized only for the log message.
        this.logger.debug("开始获取用户权益，用户ID：{}，用户等级：{}，权益类型：{}，获取数据逻辑为：{}", userId, memberLevelId, JSON.toJSONString(interestsTypes), isMax ? "取最大值" : "取最小值");
        // 查询等级关联的权益信息
        List<InterestsGroupRelVO> levelRelList = this.getGroupRelForCache(Collections.singletonList(memberLevelId), EntityTypeEnum.LEVEL);
        // Level links come from the cache first and the service for misses; a user's level and
        // cards both feed the same pool of groups.
        this.logger.debug("根据会员等级查询到{}条权益", levelRelList.size());
        // 或者需要查看会员卡信息
        List<InterestsGroupRelVO> relList = new ArrayList<>(levelRelList);
        // Cards come from the cache and are then filtered for expiry, so only currently valid
        // cards add groups.
        List<UserInterestsCardVO> cardList = this.getUserCardsForCache(userId);
        this.logger.debug("用户ID：{}关联了{}张会员卡", userId, cardList.size());
        // With no valid cards the pool holds only the level's links.
        if (!cardList.isEmpty()) {
            List<Long> cardIds = cardList.stream().map(UserInterestsCardVO::getCardId).collect(Collectors.toList());
            List<InterestsGroupRelVO> cardRelList = this.getGroupRelForCache(cardIds, EntityTypeEnum.CARD);
            this.logger.debug("根据会员卡查询到{}条权益", cardRelList.size());

            relList.addAll(cardRelList);
        }
        // Neither the level nor any card has linked groups, so there is no benefit and the result
        // is null rather than zero.
        if (relList.isEmpty()) {
            this.logger.debug("没有查询到任何权益，直接返回");
            return null;
        }
        //权益分组所有权益id
        List<Long> groupIds = relList.stream().map(InterestsGroupRelVO::getInterestsGroupId).collect(Collectors.toList());
        //查询有效权益
        List<InterestsVO> list = new ArrayList<>();
        // A group linked to both the level and a card shows up twice here, so its benefits repeat
        // in the list; taking the max or min per type makes those repeats harmless.
        List<InterestsVO> cacheList = this.getGroupInfoForCache(groupIds);
        if (CollectionUtils.isNotEmpty(cacheList)) {
            // The cached lists hold every open benefit of a group whatever its type, so the
            // requested types are filtered out here.
            list = cacheList.stream().filter(x -> interestsTypes.contains(x.getType())).collect(Collectors.toList());
        }
        this.logger.debug("根据权益查询到{}条详情", list.size());
        // map，key：类型，value：所有的权益列表
        Map<Integer, List<InterestsVO>> interestsGroupRelMap = list.stream().collect(Collectors.groupingBy(InterestsVO::getType));
        // 每种类型取最大值或最小值，然后相加
        BigDecimal result = BigDecimal.ZERO;
        // Each type is reduced to one value and the values are summed. Type A params [2, 3] and
        // type B [1.5] give 3 + 1.5 = 4.5 with isMax, or 2 + 1.5 = 3.5 without.
        for (Integer type : interestsGroupRelMap.keySet()) {
            // Each param is parsed as BigDecimal; a param that is not a number throws.
            Stream<BigDecimal> stream = interestsGroupRelMap.get(type).stream().map(i -> new BigDecimal(i.getParam()));
            Optional<BigDecimal> resultOption;
            if (isMax) {
                resultOption = stream.max(BigDecimal::compareTo);
            } else {
                resultOption = stream.min(BigDecimal::compareTo);
            }
            if (resultOption.isPresent()) {
                BigDecimal augend = resultOption.get();
                this.logger.debug("权益type：{}，最终结果：{}", type, augend);
                result = result.add(augend);
            }

        }
        // A sum of zero or less counts as no benefit, so callers see null and never zero.
        if (result.compareTo(BigDecimal.ZERO) > 0) {
            this.logger.debug("最终权益值为：{}", result);
            return result;
        } else {
            this.logger.debug("最终不存在权益，返回null");
            return null;
        }
    }

    /**
     * 获取用户的有效的会员卡
     *
     * @param userId 用户id
     * @return 有效的会员卡列表
     */
    private List<UserInterestsCardVO> getUserCardsForCache(Long userId) {
        // 先查询缓存
        String cacheKey = CacheUtil.getCacheKey("USER_INTERESTS_CARD_", SystemContext.getCompanyId(), userId);
        // The cache holds the full card list for the user, expired cards included; expiry is
        // checked on every read below.
        List<UserInterestsCardVO> cardList = null;
        Object cardListObj = this.cacheProxy.get(cacheKey);
        if (cardListObj != null) {
            // The cached value is cast without a check; it must have been written by this method
            // as a card list.
            cardList = (List<UserInterestsCardVO>) cardListObj;
            this.logger.debug("从缓存中获取的会员{}卡数量：{}", userId, cardList.size());
        } else {
            // On a miss the query result is stored even when empty. getRandomMinute(40, 60) gives
            // minutes, and the * 60 turns them into the seconds that putWithSecond expects.
            cardList = this.userInterestsCardService.list(new Q().eq("userId", userId).selectAll());
            this.cacheProxy.putWithSecond(cacheKey, cardList, CacheUtil.getRandomMinute(40, 60) * 60);
        }

        // 去掉无效的信息
        cardList = this.backEffectiveCardInfo(cardList);
        // Filtering after the cache read means a card that expired while cached is dropped without
        // waiting for the entry to expire.
        return cardList;
    }

    /**
     * 获取关联关系信息
     *
     * @param entityIds 实体ID
     * @param entityType 实体类型
     * @return 关联关系列表
     */
    private List<InterestsGroupRelVO> getGroupRelForCache(List<Long> entityIds, EntityTypeEnum entityType) {
        // Ids with no cache entry are gathered so that one IN query covers them all.
        List<Long> noInfoList = new ArrayList<>();
        List<InterestsGroupRelVO> interestsRelList = new ArrayList<>();
        // 先查询缓存
        for (Long id : entityIds) {
            // The key combines company, entity type and id, so a level id and a card id with the
            // same number never share an entry.
            String cacheKey = CacheUtil.getCacheKey("INTERESTS_GROUP_REL_", SystemContext.getCompanyId(), entityType.getType(), id);
            Object interestsRelObj = this.cacheProxy.get(cacheKey);
            if (interestsRelObj == null) {
                noInfoList.add(id);
            } else {
                interestsRelList.addAll((List<InterestsGroupRelVO>) interestsRelObj);
            }
        }
        // 查询不存在缓存中的信息
        if (CollectionUtils.isNotEmpty(noInfoList)) {
            // The one query covers every miss; rows are then regrouped by entityId so that each
            // entity gets its own cache entry.
            List<InterestsGroupRelVO> relList = this.interestsGroupRelService.list(new Q().in("entityId", noInfoList).eq("entityType", entityType.getType()).selectAll());
            if (CollectionUtils.isNotEmpty(relList)) {
                interestsRelList.addAll(relList);
                // Only entities that returned rows are written here, so a missed id with no rows
                // stays uncached while others in the same batch do have rows.
                Map<Long, List<InterestsGroupRelVO>> relMap = relList.stream().collect(Collectors.groupingBy(InterestsGroupRelVO::getEntityId));
                for (Map.Entry<Long, List<InterestsGroupRelVO>> relItem : relMap.entrySet()) {
                    String cacheKey = CacheUtil.getCacheKey("INTERESTS_GROUP_REL_", SystemContext.getCompanyId(), entityType.getType(), relItem.getKey());
                    this.cacheProxy.putWithSecond(cacheKey, relItem.getValue(), CacheUtil.getRandomMinute(40, 60) * 60);
                }
            } else {
                // When the query finds nothing at all, every missed id is cached with the same
                // empty list.
                List<InterestsGroupRelVO> emptyList = new ArrayList<>();
                for (Long item : noInfoList) {
                    String cacheKey = CacheUtil.getCacheKey("INTERESTS_GROUP_REL_", SystemContext.getCompanyId(), entityType.getType(), item);
                    this.cacheProxy.putWithSecond(cacheKey, emptyList, CacheUtil.getRandomMinute(40, 60) * 60);
                }
            }
        }
        return interestsRelList;
    }

    /**
     * 获取权益分组下的所有信息
     *
     * @param groupIds 权益分组ID
     * @return 权益列表
     */
    private List<InterestsVO> getGroupInfoForCache(List<Long> groupIds) {
        List<Long> noInfoList = new ArrayList<>();
        List<InterestsVO> interestsList = new ArrayList<>();
        // 先查询缓存
        for (Long id : groupIds) {
            // Entries are per company and group and hold only open benefits of all types; callers
            // filter by type.
            String cacheKey = CacheUtil.getCacheKey("INTERESTS_OPEN_", SystemContext.getCompanyId(), id);
            Object interestsObj = this.cacheProxy.get(cacheKey);
            if (interestsObj == null) {
                noInfoList.add(id);
            } else {
                interestsList.addAll((List<InterestsVO>) interestsObj);
            }
        }
        // 查询不存在缓存中的信息
        if (CollectionUtils.isNotEmpty(noInfoList)) {
            // Misses are read in one query limited to open status; unlike getGroupRelForCache,
            // groups with no open benefits are not cached, so they are queried again on later
            // calls.
            List<InterestsVO> list = this.interestsService.list(new Q().in("groupId", noInfoList).eq("status", InterestsConstant.INTERESTS_STATUS_OPEN).selectAll());
            if (CollectionUtils.isNotEmpty(list)) {
                interestsList.addAll(list);
                // Results are regrouped by groupId so that each group gets its own cache entry.
                Map<Long, List<InterestsVO>> iMap = list.stream().collect(Collectors.groupingBy(InterestsVO::getGroupId));
                for (Map.Entry<Long, List<InterestsVO>> relItem : iMap.entrySet()) {
                    String cacheKey = CacheUtil.getCacheKey("INTERESTS_OPEN_", SystemContext.getCompanyId(), relItem.getKey());
                    this.cacheProxy.putWithSecond(cacheKey, relItem.getValue(), CacheUtil.getRandomMinute(40, 60) * 60);
                }
            }
        }
        return interestsList;
    }

    @Override
    public Integer getUserReceiveAuthority(UserReceiveCouponDTO up) {
        // -1 means no level was found or no coupon benefit exists; 0 means coupon benefits exist
        // but none of them names this coupon.
        Integer reb = -1;
        Long userId = up.getUserId();
        String ut = up.getUt();
        //查权益
        String couponId = up.getCouponId();
        Long memberLevelId = null;
        // With a ut, the level is the one on the user's channel row for the cookie's sysCode;
        // without one, the first non-deleted channel row is used.
        if (StringUtils.isNotBlank(ut)) {//有此ut,处理信息
            UserCookie userCookie = MemberContainer.getUserCookie(ut);
            // An unknown cookie leaves the level null, which returns -1.
            if (userCookie != null) {
                memberLevelId = this.uUserChannelMapper.getForLong(new QueryParam(new String[]{"memberLevelId"}).eq("userId", userId).eq("sysCode", userCookie.getSysCode()).eq("isDeleted", 0));
            }
        } else {
            //查询用户的会员等级
            List<Long> levelList = this.uUserChannelMapper.listForLong(new QueryParam(new String[]{"memberLevelId"}).eq("userId", userId).eq("isDeleted", 0));
            if (CollectionUtils.isNotEmpty(levelList)) {
                //忽略多个的情况,取第一个
                memberLevelId = levelList.get(0);
            }
        }
        if (memberLevelId == null) {
            return reb;
        }

        //查用户会员卡
        List<InterestsVO> queryInterestsCardCoupon = this.queryInterestsCardCoupon(userId);
        //查会员权益
        List<InterestsVO> queryLevelInterestsCoupon = this.queryLevelInterestsCoupon(memberLevelId);

        // Level coupons are appended to the card list, so the loop below counts both sources.
        queryInterestsCardCoupon.addAll(queryLevelInterestsCoupon);

        if (CollectionUtils.isEmpty(queryInterestsCardCoupon)) {
            return reb;
        }

        Integer sumNum = 0;
        for (InterestsVO iitem : queryInterestsCardCoupon) {
            if (null == iitem) {
                continue;
            }
            String param = iitem.getParam();
            if (StringUtils.isBlank(param)) {
                continue;
            }
            // A param is a JSON array of objects with id and num:
            // [{"id":12,"num":2},{"id":34,"num":1}] with couponId "12" adds 2, and matching
            // entries are summed across all benefits.
            JSONArray parseArray = JSON.parseArray(param);
            for (int ji = 0; ji < parseArray.size(); ji++) {
                JSONObject jsonObject = parseArray.getJSONObject(ji);
                if (jsonObject != null) {
                    Long cid = jsonObject.getLong("id");
                    // Ids are compared as strings, so couponId must equal the id's plain decimal
                    // form, with no padding or spaces.
                    if (cid != null && cid.toString().equals(couponId)) {
                        Integer num = jsonObject.getInteger("num");
                        // A matching entry with no num adds nothing.
                        sumNum += (null == num ? 0 : num);
                    }
                }
            }
        }
        return sumNum;
    }


    /**
     * 获取用户生日赠送积分权益，取最大值
     *
     * @param userId 用户id
     * @return 所有的权益值（所有的相同条件的权益相加）
     */
    @Override
    public BigDecimal getBirthdaySendPoint(Long userId) {
        // 根据id获取用户等级和生日年月日
        UUserIdentityVO user = this.uUserMapper.getUserLevelAndBirthday(userId, SystemContext.getCompanyId());
        if (user == null) {
            // 此用户不存在
            throw OdyExceptionFactory.businessException("120030");
        }
        Long memberLevelId = user.getMemberLevelId();
        // Unlike getUserPoint, no date check is made here, so the birthday bonus value is returned
        // whatever the current date.
        return this.getInterestsGroupRelList(userId, memberLevelId, Collections.singletonList(InterestsTypeEnum.BONUS_POINTS_FOR_BIRTHDAY.getType()), true);
    }

    /**
     * 获取会员卡权益中优惠券权益
     *
     * @param userId
     * @return
     */
    private List<InterestsVO> queryInterestsCardCoupon(Long userId) {
        // A fresh list is returned on every early exit, so callers get an empty list and never
        // null.
        List<InterestsVO> arrayList = new ArrayList<>();
        //查询会员卡信息
        List<UserInterestsCardVO> cList = this.userInterestsCardService.list(new Q().eq("userId", userId).selectAll());
        if (CollectionUtils.isEmpty(cList)) {
            return arrayList;
        }
        //返回有效会员卡权益
        List<UserInterestsCardVO> backEffectiveCardInfo = this.backEffectiveCardInfo(cList);
        if (CollectionUtils.isEmpty(backEffectiveCardInfo)) {
            return arrayList;
        }
        // 会员卡id
        List<Long> cardIds = backEffectiveCardInfo.stream().map(UserInterestsCardVO::getCardId).collect(Collectors.toList());
        // 查询权益分组关联表
        List<InterestsGroupRelVO> relList = this.interestsGroupRelService.list(new Q().in("entityId", cardIds).eq("entityType", EntityTypeEnum.CARD.getType()).selectAll());
        if (CollectionUtils.isEmpty(relList)) {
            return arrayList;
        }
        // 权益分组所有权益id
        List<Long> groupIds = relList.stream().map(InterestsGroupRelVO::getInterestsGroupId).collect(Collectors.toList());
        // 查询有效权益
        List<InterestsVO> inlist = this.interestsService.list(new Q().in("groupId", groupIds).eq("status", InterestsConstant.INTERESTS_STATUS_OPEN).eq("type", InterestsTypeEnum.COUPON.getType()).selectAll());
        if (CollectionUtils.isEmpty(inlist)) {
            return arrayList;
        }
        return inlist;
    }

    /**
     * 获取会员等级权益中优惠券权益
     *
     * @param memberLevelId
     * @return
     */
    private List<InterestsVO> queryLevelInterestsCoupon(Long memberLevelId) {
        List<InterestsVO> arrayList = new ArrayList<>();
        // A null level gives an empty list, not a query.
        if (null == memberLevelId) {
            return arrayList;
        }
        //查询权益分组关联表
        List<InterestsGroupRelVO> relList = this.interestsGroupRelService.list(new Q().eq("entityId", memberLevelId).eq("entityType", EntityTypeEnum.LEVEL.getType()).selectAll());
        if (CollectionUtils.isEmpty(relList)) {
            return arrayList;
        }
        //获取权益分组id
        List<Long> gids = relList.stream().map(InterestsGroupRelVO::getInterestsGroupId).collect(Collectors.toList());
        // Only open COUPON benefits of the level's groups are returned.
        List<InterestsVO> inlist = this.interestsService.list(new Q().in("groupId", gids).eq("status", InterestsConstant.INTERESTS_STATUS_OPEN).eq("type", InterestsTypeEnum.COUPON.getType()).selectAll());
        if (CollectionUtils.isEmpty(inlist)) {
            return arrayList;
        }
        return inlist;
    }
}
