/*
 * Manages the records that bind users to interests cards. listByPage serves a filtered listing: it
 * resolves card numbers or receive types to card ids, then adds member type names, card definition
 * fields and channel names to each row, and can keep only the valid or only the expired cards.
 * getUserCardNum counts the current user's valid cards. receiveCardWithTx runs a claim: it checks
 * the claim window and duplicates, runs the check for the card's receive type, writes a record,
 * then rewrites the user's cached card list. Validity uses one rule everywhere: a null
 * expirationTime never expires, otherwise a card is valid while bindTime in milliseconds plus
 * expirationTime is greater than now.
 */
package com.calvatro.crm.business.service.interests.impl;

import com.google.common.base.Functions;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.business.facade.opay.OpayFacade;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.facade.search.SearchFacade;
import com.calvatro.crm.business.mapper.interests.UserInterestsCardMapper;
import com.calvatro.crm.business.service.interests.InterestsCardService;
import com.calvatro.crm.business.service.interests.UserInterestsCardService;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.account.enums.AccountTypeEnum;
import com.calvatro.crm.model.account.po.PayRechargeDetailPO;
import com.calvatro.crm.model.account.vo.UserAccountVO;
import com.calvatro.crm.model.account.vo.UserInputVO;
import com.calvatro.crm.model.interests.dto.UserInterestsCardParamDTO;
import com.calvatro.crm.model.interests.po.UserInterestsCardPO;
import com.calvatro.crm.model.interests.vo.InterestsCardVO;
import com.calvatro.crm.model.interests.vo.UserInterestsCardVO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.crm.model.util.CacheUtil;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.model.BaseVO;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.cache.DictUtils;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.user.client.model.dto.UserInfo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.opay.request.PayOrderQueryPayOrderInfoRequest;
import ody.soa.search.response.UserSearchGetUserConsumeInfoResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Generic base service for user card rows, which also supplies the list, get, listPage, addWithTx
 * and updateFieldsByIdWithTx calls used below.
 */
@Service
public class UserInterestsCardServiceImpl extends OdyEntityService<UserInterestsCardPO, UserInterestsCardVO, PageQueryArgs, QueryArgs, UserInterestsCardMapper> implements UserInterestsCardService {
    /**
     * Returned by getMapper for the base service.
     */
    @Resource
    private UserInterestsCardMapper mapper;
    @Resource
    private InterestsCardService interestsCardService;
    @Resource
    private MemberTypeService memberTypeService;
    @Autowired
    private OpayFacade opayFacade;
    @Autowired
    private UserFacade userFacade;
    /**
     * Cache that receiveCardWithTx writes each user's full card list to after a claim.
     */
    @Resource
    private BaseProxy cacheProxy;
    @Autowired
    private UUserIdentityManage uUserIdentityManage;
    @Autowired
    private SearchFacade searchFacade;



    @Override
    protected UserInterestsCardMapper getMapper() {
        return this.mapper;
    }

    @Override
    public PageResult<UserInterestsCardVO> listByPage(UserInterestsCardParamDTO param) {
        Map<String, Object> filters = param.getFilters();
        // The valid/expired split happens in memory after the query, so when userId or invalid is
        // given, everything up to 9999 rows is fetched as page 1 and the split list is then
        // returned whole.
        if (filters.get("userId") != null || filters.get("invalid") != null) {
            param.setPage(1);
            param.setLimit(9999);
        }
        List<Long> cardIds = null;
        QueryParam cardq = new Q("id");
        // Set only when a card-definition filter (no or receiveType) is present; only then are
        // matching card ids looked up first.
        boolean flag = false;
        if (filters.get("no") != null && StringUtils.isNotBlank((String) filters.get("no"))) {
            cardq.eq("no", filters.get("no"));
            flag = true;
        }
        if (filters.get("receiveType") != null) {
            cardq.eq("receiveType", filters.get("receiveType"));
            flag = true;
        }
        if (flag) {
            List<InterestsCardVO> list = interestsCardService.list(cardq);
            // If the definition filters match nothing, an empty result is returned at once.
            // Otherwise the user card query would run with no cardId limit and return unrelated
            // rows.
            if (CollectionUtils.isEmpty(list)) {
                return new PageResult();
            }
            cardIds = list.stream().map(x -> x.getId()).collect(Collectors.toList());
        }

        QueryParam q = new Q().selectAll();
        // cardIds is non-empty only when flag was set and at least one definition matched.
        if (CollectionUtils.isNotEmpty(cardIds)) {
            q.in("cardId", cardIds);
        }
        if (filters.get("userId") != null && StringUtils.isNotBlank(filters.get("userId").toString())) {
            q.eq("userId", Long.valueOf(filters.get("userId").toString()));
        }
        if (filters.get("cardId") != null && StringUtils.isNotBlank(filters.get("cardId").toString())) {
            q.eq("cardId", filters.get("cardId").toString());
        }
        if (filters.get("mobile") != null && StringUtils.isNotBlank((String) filters.get("mobile"))) {
            q.eq("mobile", filters.get("mobile"));
        }
        if (filters.get("bindChannel") != null && StringUtils.isNotBlank(filters.get("bindChannel").toString())) {
            q.like("bindChannel", filters.get("bindChannel").toString());
        }
        if (filters.get("bindTimeStart") != null && StringUtils.isNotBlank((String) filters.get("bindTimeStart"))) {
            // Both bindTime bounds are strict, so a row bound exactly at the start or end value is
            // left out.
            q.gt("bindTime", filters.get("bindTimeStart"));
        }
        if (filters.get("bindTimeEnd") != null && StringUtils.isNotBlank((String) filters.get("bindTimeEnd"))) {
            q.lt("bindTime", filters.get("bindTimeEnd"));
        }
        q.desc("createTime");
        Map<Long, InterestsCardVO> cardCollect = new HashMap<>();
        // 查询出权益卡列表
        PageVO<UserInterestsCardVO> listPage = listPage(q, param.getPage(), param.getLimit());
        // Enrichment queries run only when the page has rows; otherwise cardCollect stays empty
        // and no card fields are set.
        if (CollectionUtils.isNotEmpty(listPage.getList())) {
            // 查询出会员类型
            List<MemberTypeVO> mtList = memberTypeService.list(new Q().selectAll());
            // Maps member type value to display name; Collectors.toMap throws
            // IllegalStateException if two member types share a type value.
            Map<Integer, String> memberTypeCollect = mtList.stream().collect(Collectors.toMap(MemberTypeVO::getType, MemberTypeVO::getName));
            // 查找用户会员级别
            List<Long> userIds = listPage.getList().stream().map(UserInterestsCardVO::getUserId).collect(Collectors.toList());
            List<UUserIdentityVO> userList = uUserIdentityManage.list(new Q().in("userId", userIds).selectAll());
            // Identities without a memberTypeId are filtered out first, so those users keep a null
            // memberTypeStr; a userId appearing twice would make toMap throw.
            Map<Long, Long> userCollect = userList.stream().filter(x -> x.getMemberTypeId() != null).collect(Collectors.toMap(UUserIdentityVO::getUserId, UUserIdentityVO::getMemberTypeId));
            listPage.getList().forEach(x -> {
                Long userId = x.getUserId();
                Long memberTypeId = userCollect.get(userId);
                if (memberTypeId == null) {
                    return;
                }
                // The identity holds a Long but the map is keyed by Integer type, so memberTypeId
                // 3L looks up type 3.
                String typestr = memberTypeCollect.get(memberTypeId.intValue());
                x.setMemberTypeStr(typestr);
            });
            // 查找关联的权益卡信息
            List<Long> allIds = listPage.getList().stream().map(UserInterestsCardVO::getCardId).collect(Collectors.toList());
            List<InterestsCardVO> list = interestsCardService.list(new Q().in("id", allIds).selectAll());
            cardCollect = list.stream().collect(Collectors.toMap(BaseVO::getId, Functions.identity()));
        }

        // Formatter is created per call, so no instance is shared across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        long nowTime = now.getTime();
        // 过滤并组装返回结果
        List<UserInterestsCardVO> validCards = new ArrayList<>();
        List<UserInterestsCardVO> invalidCards = new ArrayList<>();
        for (UserInterestsCardVO item : listPage.getList()) {
            Date bindTime = item.getBindTime();
            // bindTime must be present on every row, since SimpleDateFormat.format throws
            // NullPointerException on null.
            String format = simpleDateFormat.format(bindTime);
            item.setBindTimeStr(format);
            InterestsCardVO interestsCardVO = cardCollect.get(item.getCardId());
            if (interestsCardVO != null) {
                item.setCardName(interestsCardVO.getName());
                item.setNo(interestsCardVO.getNo());
                item.setReceiveType(interestsCardVO.getReceiveType());
                item.setReceiveTypeStr(DictUtils.getName("RECEIVE_TYPE", item.getReceiveType()));
                item.setInformation(interestsCardVO.getInformation());
                item.setBackgroundUrl(interestsCardVO.getBackgroundUrl());
            }
            List<String> channelNames = new ArrayList<>();
            // Channel codes are stored comma-separated. Each code is translated through the
            // SYS_CHANNEL dictionary and the names are joined back with commas, so "A,B" becomes
            // the names for A and B.
            String channelCodes = item.getBindChannel() == null ? "" : item.getBindChannel();
            String[] split = channelCodes.split(",");
            for (String code : split) {
                String name = DictUtils.getName("SYS_CHANNEL", code);
                channelNames.add(name);
            }
            item.setBindChannelStr(StringUtils.join(channelNames, ","));

            // A missing expiration means the card never expires, so it always counts as valid.
            Long expirationTime = item.getExpirationTime();
            if (expirationTime == null) {
                // 有效卡
                validCards.add(item);
                continue;
            }

            long time = bindTime.getTime();
            // 未过期
            if ((time + expirationTime) > nowTime) {
                validCards.add(item);
            } else {
                invalidCards.add(item);
            }
        }
        // invalid 为 1 返回无效卡，为 0 返回有效卡
        if (filters.get("userId") != null && filters.get("invalid") != null && (int) filters.get("invalid") == 1) {
            listPage.setList(invalidCards);
            listPage.setTotal(invalidCards.size());
        } else if (filters.get("userId") != null && filters.get("invalid") != null && (int) filters.get("invalid") == 0) {
            listPage.setList(validCards);
            listPage.setTotal(validCards.size());
        }
        PageResult<UserInterestsCardVO> pageResult = new PageResult();
        pageResult.setListObj(listPage.getList());
        // The total is narrowed from long to int for PageResult.
        pageResult.setTotal((int) listPage.getTotal());
        return pageResult;
    }

    @Override
    public Integer getUserCardNum() {
        Integer num=0;
        Long userId = UserContainer.getUserInfo().getUserId();
        List<UserInterestsCardVO> list = this.list(new Q().eq("userId", userId).selectAll());
        Date now = new Date();
        long nowTime = now.getTime();
        for (UserInterestsCardVO item : list) {
            Long expirationTime = item.getExpirationTime();
            if (expirationTime == null) {
                num++;
                continue;
            }
            Date bt = item.getBindTime();
            long bindTime = bt.getTime();
            if (bindTime + expirationTime > nowTime) {
                num++;
            }

        }
        return num;
    }

    @Override
    public void receiveCardWithTx(InterestsCardVO info) throws Exception {
        UserInfo userInfo = UserContainer.getUserInfo();
        Long userId = userInfo.getUserId();
        InterestsCardVO interestsCardVO = interestsCardService.get(new Q().eq("id", info.getId()).selectAll());
        if (interestsCardVO == null) {
            // 不能领取该权益卡
            throw OdyExceptionFactory.businessException("120009");
        }
        // The request's channel and order code are copied onto the loaded definition, because the
        // save methods and checkCardPay read them from that one object.
        interestsCardVO.setChannelCodes(info.getChannelCodes());
        // 支付领取必须填订单号
        interestsCardVO.setOrderCode(info.getOrderCode());

        // The window check runs only when at least one bound is set. A missing side becomes
        // Long.MIN_VALUE or Long.MAX_VALUE, so with only a start time set, just the start is
        // enforced.
        if (interestsCardVO.getReceiveStartTime() != null || interestsCardVO.getReceiveEndTime() != null) {
            long now = System.currentTimeMillis();
            // 未设置的一端不做限制
            long left = interestsCardVO.getReceiveStartTime() == null ? Long.MIN_VALUE : interestsCardVO.getReceiveStartTime().getTime();
            long right = interestsCardVO.getReceiveEndTime() == null ? Long.MAX_VALUE : interestsCardVO.getReceiveEndTime().getTime();
            // Both bounds are inclusive: a claim at exactly the start or end time passes.
            if (left > now || right < now) {
                // 权益卡不在领取范围
                throw OdyExceptionFactory.businessException("120089");
            }
        }

        // 查找是否有未过期的权益卡
        List<UserInterestsCardVO> cardList = this.list(new Q().eq("userId", userId).eq("cardId", info.getId()).selectAll());
        // This section only rejects duplicates; the records found here are read again later by
        // savePriceCardWithTx for paid cards.
        if (CollectionUtils.isNotEmpty(cardList)) {
            // 判断是否有未过期的
            Integer num = 0;
            Date now = new Date();
            long nowTime = now.getTime();
            for (UserInterestsCardVO item : cardList) {
                Long expirationTime = item.getExpirationTime();
                if (expirationTime == null) {
                    num++;
                    continue;
                }
                Date bt = item.getBindTime();
                long bindTime = bt.getTime();
                if (bindTime + expirationTime > nowTime) {
                    num++;
                }
            }
            // Any unexpired record blocks a new claim unless the card is RECEIVE_TYPE_2. Claims of
            // that type go on to extend the existing period instead.
            if (num > 0) {
                // 非付费领取的卡，存在未过期的不能重复领取
                if (!interestsCardVO.getReceiveType().equals(InterestsConstant.RECEIVE_TYPE_2)) {
                    throw OdyExceptionFactory.businessException("120090");
                }
            }
        }

        // 领取方式，生成会员权益卡
        Integer receiveType = interestsCardVO.getReceiveType();
        // Type 1 saves directly, type 2 must show a paid order, type 3 needs enough past spending
        // and type 4 needs enough points; any other type fails with 120009. Every check throws
        // before anything is saved.
        if (receiveType.equals(InterestsConstant.RECEIVE_TYPE_1)) {
            saveCardInfoWithTx(userInfo, interestsCardVO);
        } else if (receiveType.equals(InterestsConstant.RECEIVE_TYPE_2)) {
            // 查询订单，检查是否支付
            checkCardPay(interestsCardVO);
            // 判断是否以已领取
            savePriceCardWithTx(userInfo, interestsCardVO);
        } else if (receiveType.equals(InterestsConstant.RECEIVE_TYPE_3)) {
            checkUserOrderMoney(userId, interestsCardVO);
            saveCardInfoWithTx(userInfo, interestsCardVO);
        } else if (receiveType.equals(InterestsConstant.RECEIVE_TYPE_4)) {
            checkPoint(userId, interestsCardVO);
            saveCardInfoWithTx(userInfo, interestsCardVO);
        } else {
            throw OdyExceptionFactory.businessException("120009");
        }

        // 领取完毕后，查找出缓存更新
        List<UserInterestsCardVO> userCardList = this.list(new Q().eq("userId", userId).selectAll());
        String cacheKey = CacheUtil.getCacheKey("USER_INTERESTS_CARD_", SystemContext.getCompanyId(), userId);
        // The key is built from company id and user id. The TTL in seconds is
        // CacheUtil.getRandomMinute(40, 60) multiplied by 60.
        cacheProxy.putWithSecond(cacheKey, userCardList, CacheUtil.getRandomMinute(40, 60) * 60);


    }

    /**
     * Looks up the payment records for the order code and checks only the first one. It must have
     * money equal to receiveValue by compareTo, so 10.0 and 10.00 match, and a payStatus equal to
     * 2. Every failure throws 120091.
     */
    private void checkCardPay(InterestsCardVO info) {
        // 查询订单，检查是否支付, 支付成功，在保证幂等
        PayOrderQueryPayOrderInfoRequest payRechargeDetailDTO = new PayOrderQueryPayOrderInfoRequest();
        payRechargeDetailDTO.setOrderCode(info.getOrderCode());
        List<PayRechargeDetailPO> post = opayFacade.queryPayOrderInfo(payRechargeDetailDTO);
        if (CollectionUtils.isEmpty(post)) {
            throw OdyExceptionFactory.businessException("120091");
        }

        PayRechargeDetailPO payRechargeDetailPO = post.get(0);
        BigDecimal receiveValue = info.getReceiveValue();

        if (payRechargeDetailPO.getMoney().compareTo(receiveValue) != 0) {
            throw OdyExceptionFactory.businessException("120091");
        }
        if (payRechargeDetailPO.getPayStatus() != null && payRechargeDetailPO.getPayStatus().equals(2)) {
            // 已支付
        } else {
            throw OdyExceptionFactory.businessException("120091");
        }
    }

    /**
     * 历史消费积累
     */
    private void checkUserOrderMoney(Long userId, InterestsCardVO interestsCardVO) {
        UserInputVO userInputVO = new UserInputVO();
        userInputVO.setUserId(userId);
        BigDecimal total = BigDecimal.ZERO;
        UserSearchGetUserConsumeInfoResponse post = null;
        try {
            post = searchFacade.getUserConsumeInfo(userInputVO);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询会员历史消费数据错误", e);
        }
        if (post != null && post.getUserMap() != null && post.getUserMap().containsKey(userId)) {
            UserSearchGetUserConsumeInfoResponse.UserConsumeInfo userInfo = post.getUserMap().get(userId);
            // A missing totalTraMon counts as zero. Because the value goes through doubleValue, a
            // total of 99.5 against a required 100 throws 120092.
            total = BigDecimal.valueOf(userInfo.getTotalTraMon() == null ? 0 : userInfo.getTotalTraMon().doubleValue());
        }
        BigDecimal needTotal = interestsCardVO.getReceiveValue();
        if (total.compareTo(needTotal) < 0) {
            throw OdyExceptionFactory.businessException("120092");
        }
    }

    /**
     * 查询积分账户，检查积分是否足够
     */
    private void checkPoint(Long userId, InterestsCardVO interestsCardVO) throws Exception {
        UserAccountVO userAccountVO = new UserAccountVO();
        userAccountVO.setEntityId(userId);
        UserAccountVO account = userFacade.queryUserAccount(userAccountVO, AccountTypeEnum.POINT);
        if (account == null) {
            throw OdyExceptionFactory.businessException("120009");
        }
        if (interestsCardVO.getReceiveValue().compareTo(account.getTotalAmount()) > 0) {
            throw OdyExceptionFactory.businessException("120093");
        }
    }

    /**
     * 保存付费权益卡，可以重复领取
     */
    private void savePriceCardWithTx(UserInfo userInfo, InterestsCardVO interestsCardVO) throws Exception {
        // 查询当前用户该卡的所有记录，并计算积累时间
        List<UserInterestsCardVO> cardList = this.list(new Q().eq("userId", userInfo.getUserId()).eq("cardId", interestsCardVO.getId()).selectAll());
        // Keeps the definition's own duration before the loop replaces interestsCardVO's
        // expirationTime with the carried-over value.
        Long expirationTimeOld = interestsCardVO.getExpirationTime();
        if (CollectionUtils.isNotEmpty(cardList)) {
            // 判断是否有当前订单的权益卡
            String nowOrder = interestsCardVO.getOrderCode();
            // One order can be used for only one claim: an earlier record with the same order code
            // fails with 120094.
            List<UserInterestsCardVO> sameOrderCards = cardList.stream().filter(x -> {
                String orderCode = x.getOrderCode();
                return orderCode.equals(nowOrder);
            }).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(sameOrderCards)) {
                throw OdyExceptionFactory.businessException("120094");
            }
        }

        Integer expiredCount = 0;
        Date now = new Date();
        // Each unexpired record adds its remaining time to a new period and is then marked
        // expired. Each one overwrites interestsCardVO's expirationTime, so the last one processed
        // sets the value.
        for (UserInterestsCardVO item : cardList) {

            Long bindTime = item.getBindTime().getTime();
            Long expirationTime = item.getExpirationTime();
            // 剩余时间
            if (expirationTime == null) {
                // A record with no expiry is never treated as expired here; it is processed with 0
                // as its duration.
                expirationTime = 0L;
            } else {
                // 计算已过期
                if (now.getTime() > bindTime + expirationTime) {
                    expiredCount++;
                    continue;
                }
            }
            // Example: an earlier card bound at t0 with 30 days, now at t0 plus 10 days, and a
            // definition of 30 days give 20 days left plus 30, so 50 days from the new bind time.
            interestsCardVO.setExpirationTime(bindTime + expirationTime - now.getTime() + expirationTimeOld);
            // 变成过期卡
            item.setExpirationTime(1L);
            // 修该数据
            updateFieldsByIdWithTx(item, "expirationTime");
            expiredCount++;
        }
        // Each record adds exactly one to expiredCount on one of the two paths, so a new record is
        // created whenever this point is reached.
        if (CollectionUtils.isEmpty(cardList) || cardList.size() == expiredCount) {
            // 累计后没有未过期的，或无卡，就新建一个
            createPriceCardWithTx(userInfo, interestsCardVO, expirationTimeOld);
        }
    }

    /**
     * Writes the paid record bound now, with order code, channels, pay time and price.
     * expirationTime holds the possibly extended period, while cardExpirationTime keeps the
     * definition's own duration.
     */
    private void createPriceCardWithTx(UserInfo userInfo, InterestsCardVO interestsCardVO, Long expirationTimeOld) throws Exception {
        UserInterestsCardVO userInterestsCardVO = new UserInterestsCardVO();
        userInterestsCardVO.setUserId(userInfo.getUserId());
        userInterestsCardVO.setCardId(interestsCardVO.getId());
        userInterestsCardVO.setMobile(userInfo.getMobile());
        userInterestsCardVO.setBindTime(new Date());
        userInterestsCardVO.setOrderCode(interestsCardVO.getOrderCode());
        userInterestsCardVO.setBindChannel(interestsCardVO.getChannelCodes());
        userInterestsCardVO.setPayTime(new Date());
        userInterestsCardVO.setPrice(interestsCardVO.getReceiveValue());
        Long expirationTime = interestsCardVO.getExpirationTime();
        // 重新设置有效期
        userInterestsCardVO.setExpirationTime(expirationTime);
        userInterestsCardVO.setCardExpirationTime(expirationTimeOld);
        this.addWithTx(userInterestsCardVO);
    }

    /**
     * Writes a non-paid claim bound now, with no order code or price; both expiration fields take
     * the definition's duration unchanged.
     */
    private void saveCardInfoWithTx(UserInfo userInfo, InterestsCardVO interestsCardVO) throws Exception {
        UserInterestsCardVO userInterestsCardVO = new UserInterestsCardVO();
        userInterestsCardVO.setUserId(userInfo.getUserId());
        userInterestsCardVO.setCardId(interestsCardVO.getId());
        userInterestsCardVO.setMobile(userInfo.getMobile());
        userInterestsCardVO.setBindTime(new Date());
        userInterestsCardVO.setBindChannel(interestsCardVO.getChannelCodes());
        Long expirationTime = interestsCardVO.getExpirationTime();
        userInterestsCardVO.setExpirationTime(expirationTime);
        userInterestsCardVO.setCardExpirationTime(expirationTime);
        this.addWithTx(userInterestsCardVO);
    }

    @Override
    public String getUserCardMobile(UserInterestsCardVO param) {
        InterestsCardVO interestsCardVO = interestsCardService.get(new Q().eq("no", param.getNo()).selectAll());
        if (interestsCardVO == null) {
            return "";
        }
        UserInterestsCardVO userInterestsCardVO = this.get(new Q().eq("userId", param.getUserId()).eq("cardId", interestsCardVO.getId()).selectAll());
        if (userInterestsCardVO == null) {
            return "";
        }
        return userInterestsCardVO.getMobile();
    }
}
