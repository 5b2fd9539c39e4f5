/*
 * Previews and deducts expiring loyalty points under the "basic point" rule, which runs in one of
 * two modes chosen by the rule parameter ruleType. getPointExpiredInfo returns one user's upcoming
 * expiry amount and time and caches it for the current day per company.
 * integralExpiredDeductionWithTx is the batch entry point. For ruleType 1 it deducts the balances
 * of matched accounts and then notifies the users in the notice-day window. For ruleType 2 it
 * settles every listed account on the settle day and notifies users on the notice day. The batch
 * loops page through accounts 200 at a time, using the last row's id as the cursor, and all
 * deductions go through processAmount, which posts the account change and sends an SMS.
 */
package com.calvatro.crm.business.service.account.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.facade.social.SocialFacade;
import com.calvatro.crm.business.mapper.user.UUserIdentityMapper;
import com.calvatro.crm.business.service.account.PointService;
import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.business.service.account.UserAccountSettleManage;
import com.calvatro.crm.model.account.dto.AccountDTO;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.crm.model.account.dto.PointExpiredDTO;
import com.calvatro.crm.model.account.dto.SettleDTO;
import com.calvatro.crm.model.account.enums.AccountTypeEnum;
import com.calvatro.crm.model.account.enums.ProcessTypeEnum;
import com.calvatro.crm.model.account.po.UserAccountSettlePO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.util.date.DateUtils;

import java.math.BigDecimal;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import ody.soa.util.AESUtil3;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PointServiceImpl implements PointService {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private RuleService ruleService;
    @Autowired
    private BaseProxy baseProxy;
    @Autowired
    private UserFacade userFacade;
    @Autowired
    private SocialFacade socialFacade;
    @Resource
    private UUserIdentityMapper uUserIdentityMapper;
    @Autowired
    private UserAccountSettleManage userAccountSettleManage;

    /**
     * SimpleDateFormat is not thread-safe, and this single instance is shared by every call on the
     * singleton service, so every use of it is synchronized on the instance.
     */
    private final Format format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The cache key is today's yyyy-MM-dd text followed by the user id, so for user 42 it is the
     * date text plus "42". A cached preview is therefore reused only within the same calendar day
     * and company.
     */
    @Override
    public PointExpiredDTO getPointExpiredInfo(Long userId) {
        String cacheKey;
        synchronized (format) {
            cacheKey = format.format(new Date()) + userId;
        }
        logger.debug("开始获取用户即将到期积分");
        logger.debug("从缓存里获取用户：{}的即将到期积分", userId);
        // The cache is scoped by the company id taken from SystemContext, so the same key in
        // another company does not collide.
        PointExpiredDTO result = (PointExpiredDTO) baseProxy.getByCompanyId(SystemContext.getCompanyId().toString(), cacheKey);
        if (result == null) {
            logger.debug("缓存里不存在，开始读取");
            MatchRuleDTO rule = new MatchRuleDTO(RuleTypeEnum.BASIC_POINT.getType(), RuleTypeEnum.BASIC_POINT.getSubType(), RuleTypeEnum.BASIC_POINT.getEntityType());
            rule = ruleService.matchRule(rule);
            // When the rule is not matched, nothing is computed and null is returned.
            if (rule.getMatchSuccess()) {
                logger.info("积分到期规则开启，开始获取到期积分");
                result = this.getPointExpired(userId, rule);
            }
            // Null results are never cached, whether the rule is off or ruleType is unknown, so
            // those cases are recomputed on every call.
            if (result != null) {
                baseProxy.putByCompanyId(SystemContext.getCompanyId().toString(), cacheKey, result);
            }
        } else {
            logger.debug("缓存里已经存在，直接返回");
        }
        return result;
    }

    /**
     * Builds the expiry time and amount for one user under the given rule, or returns null for an
     * unknown ruleType. processNotice also reuses it to decide whether a batch notice is due.
     */
    private PointExpiredDTO getPointExpired(Long userId, MatchRuleDTO rule) {
        PointExpiredDTO result = new PointExpiredDTO();
        logger.debug("积分到期规则已开启，开始计算到期积分信息");
        // ruleType 1 counts a period forward from the account's order-point update time; ruleType
        // 2 uses the fixed startTime from the rule as the expiry moment.
        int ruleType = rule.getParam().getIntValue("ruleType");
        logger.debug("ruleType :{}", ruleType);
        Calendar calendar;
        switch (ruleType) {
            case 1:
                UUserIdentityVO userPointAccount = uUserIdentityMapper.getUserPointAccount(userId, SystemContext.getCompanyId());
                if (userPointAccount.getOrderPointUpdateTime() != null) {
                    calendar = Calendar.getInstance();
                    calendar.setTime(userPointAccount.getOrderPointUpdateTime());
                    // dateUnit is used directly as a Calendar field constant and num as the
                    // amount. For example, dateUnit 2 (Calendar.MONTH) with num 12 moves the
                    // update time forward twelve months.
                    calendar.add(rule.getParam().getIntValue("dateUnit"), rule.getParam().getIntValue("num"));
                    result.setExpireTime(calendar.getTime());
                    result.setExpirePoint(userPointAccount.getBalanceAmount());
                } else {
                    result.setExpirePoint(userPointAccount.getBalanceAmount());
                    calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    calendar.add(Calendar.DATE, 1);
                    result.setExpireTime(calendar.getTime());
                }
                break;
            case 2:
                Date settleTime = rule.getParam().getDate("startTime");
                SettleDTO settleParam = new SettleDTO(settleTime, userId, AccountTypeEnum.POINT);
                // The settlement computes, as of settleTime, how much of the point account is to
                // be subtracted; that subtract amount is reported as the expiring points.
                SettleDTO settleResult = userAccountSettleManage.processSettle(settleParam);
                result.setExpireTime(settleTime);
                result.setExpirePoint(settleResult.getSubStract());
                break;
            default:
                logger.warn("积分到期规则类型错误，跳过执行");
                return null;
        }
        // Once the computed expiry is at or before now, trueExpireTime becomes the day-begin of
        // the following day and expireTime becomes today's day-begin. For example, an expiry at
        // 15:00 yesterday yields a trueExpireTime and an expireTime both at the start of today.
        if (result.getExpireTime().getTime() <= System.currentTimeMillis()) {
            calendar = Calendar.getInstance();
            calendar.setTime(result.getExpireTime());
            calendar.add(Calendar.DATE, 1);
            result.setTrueExpireTime(DateUtils.getDayBegin(calendar.getTime()));
            result.setExpireTime(DateUtils.getDayBegin(new Date()));
        }
        // A negative amount, which a settlement can produce, is reported as zero.
        result.setExpirePoint(result.getExpirePoint().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : result.getExpirePoint());
        return result;

    }

    /**
     * For ruleType 1, deducts each returned account's full balance. The accounts come from
     * listUserPointAccount filtered by an order-point update time of previous. Every deduction in
     * the run shares the same unique identification, which is previous in milliseconds.
     */
    private void processStep(Date previous) {
        logger.debug("开始阶梯清算");
        String uniqueIdentification = Long.toString(previous.getTime());
        int pageSize = 200;
        Long maxId = 0L;
        List<UUserIdentityVO> userList;
        do {
            // Limits only the next mapper query to pageSize rows and skips the count query. Paging
            // then advances through maxId rather than the page number.
            PageHelper.startPage(0, pageSize, false);
            UUserIdentityVO param = new UUserIdentityVO();
            param.setOrderPointUpdateTime(previous);
            param.setMaxId(maxId);
            param.setCompanyId(SystemContext.getCompanyId());
            userList = uUserIdentityMapper.listUserPointAccount(param);
            userList.forEach(vo -> {
                BigDecimal changeAmount = vo.getBalanceAmount();
                Long userId = vo.getUserId();
                this.processAmount(changeAmount, userId, AESUtil3.encrypt(vo.getMobile()), uniqueIdentification);
            });
            // Moves the id cursor to the last row of this page so that the next query continues
            // after it.
            maxId = CollectionUtils.isNotEmpty(userList) ? userList.get(userList.size() - 1).getId() : maxId;
        } while (!userList.isEmpty() && userList.size() == pageSize);
        logger.debug("阶梯清算结束");
    }


    /**
     * Batch entry point that reads the rule; nothing runs unless the rule matches.
     */
    @Override
    public void integralExpiredDeductionWithTx() {
        //获取积分到期规则
        MatchRuleDTO rule = new MatchRuleDTO(RuleTypeEnum.BASIC_POINT.getType(), RuleTypeEnum.BASIC_POINT.getSubType(), RuleTypeEnum.BASIC_POINT.getEntityType());
        //判断规则是否开启
        rule = ruleService.matchRule(rule);
        if (!rule.getMatchSuccess()) {
            logger.info("积分到期规则未开启，跳过本次执行");
            return;
        }
        logger.debug("积分到期规则已开启，开始执行");
        Date previous = rule.getParam().getDate("startTime");
        Date noticeTime = rule.getParam().getDate("noticeTime");
        Calendar calendar = Calendar.getInstance();
        // The notice window runs from the day-begin of noticeTime to one day later, and only
        // ruleType 1 uses it.
        Date noticeTimeStart = DateUtils.getDayBegin(noticeTime);
        calendar.setTime(noticeTimeStart);
        calendar.add(Calendar.DATE, 1);
        Date noticeTimeEnd = calendar.getTime();
        logger.debug("startTime :{}", previous);
        int ruleType = rule.getParam().getIntValue("ruleType");
        logger.debug("ruleType :{}", ruleType);
        // In both modes the deduction runs before the notices within the same call.
        switch (ruleType) {
            case 1:
                this.processStep(previous);
                this.noticeStep(noticeTimeStart, noticeTimeEnd, rule);
                break;
            case 2:
                this.processFixed(previous);
                this.noticeFixed(noticeTime, rule);
                break;
            default:
                logger.warn("积分到期规则类型错误，跳过执行");
        }
    }

    /**
     * Runs only when today's day-begin equals noticeTime to the millisecond, so noticeTime must be
     * stored as a day start to ever match. It then notifies every account that
     * listUserBalanceAmountGTZero returns, page by page.
     */
    private void noticeFixed(Date noticeTime, MatchRuleDTO rule) {
        int pageSize = 200;
        Long maxId = 0L;
        logger.debug("开始固定清算");
        if (!Objects.equals(DateUtils.getDayBegin(new Date()).getTime(), noticeTime.getTime())) {
            logger.info("还没有到清算日提醒日，跳过执行");
            return;
        }
        List<UUserIdentityVO> userList;
        do {
            PageHelper.startPage(0, pageSize, false);
            userList = uUserIdentityMapper.listUserBalanceAmountGTZero(SystemContext.getCompanyId(), maxId);
            if (CollectionUtils.isNotEmpty(userList)) {
                maxId = (userList.get(userList.size() - 1)).getId();
                userList.forEach((vo) -> {
                    this.processNotice(vo, rule);
                });
            }
        } while (!userList.isEmpty() && userList.size() == pageSize);

    }

    /**
     * Recomputes the user's expiry with the same rule and sends nothing when the result is null or
     * the amount is zero or below. The amount is truncated by intValue, so 12.9 is sent as "12".
     */
    private void processNotice(UUserIdentityVO vo, MatchRuleDTO rule) {
        PointExpiredDTO pointExpired = this.getPointExpired(vo.getUserId(), rule);
        if (pointExpired == null) {
            return;
        }
        if (pointExpired.getExpirePoint() == null || pointExpired.getExpirePoint().compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        // The mobile on the passed object is replaced by the AESUtil3.encrypt result, which is
        // then used as both the SMS recipient and {userName}.
        vo.setMobile(AESUtil3.encrypt(vo.getMobile()));
        Map<String, String> vars = new HashMap<>();
        vars.put("{userName}", vo.getMobile());
        vars.put("{amount}", String.valueOf(pointExpired.getExpirePoint().intValue()));
        socialFacade.sendSms(vo.getUserId(), vo.getMobile(), "INTEG_TOBE_EXPIRED", vars);
    }

    /**
     * For ruleType 1, notifies the accounts that listUserPointAccount returns for the given
     * notice-time window, using the same keyset paging as processStep.
     */
    private void noticeStep(Date noticeTimeStart, Date noticeTimeEnd, MatchRuleDTO rule) {
        int pageSize = 200;
        Long maxId = 0L;
        List<UUserIdentityVO> userList;
        do {
            PageHelper.startPage(0, pageSize, false);
            UUserIdentityVO param = new UUserIdentityVO();
            param.setOrderPointNoticeTimeStart(noticeTimeStart);
            param.setOrderPointNoticeTimeEnd(noticeTimeEnd);
            param.setMaxId(maxId);
            param.setCompanyId(SystemContext.getCompanyId());
            userList = uUserIdentityMapper.listUserPointAccount(param);
            if (CollectionUtils.isNotEmpty(userList)) {
                maxId = (userList.get(userList.size() - 1)).getId();
                userList.forEach((vo) -> {
                    this.processNotice(vo, rule);
                });
            }
        } while (!userList.isEmpty() && userList.size() == pageSize);
    }


    /**
     * For ruleType 2, runs only when today's day-begin equals previous exactly. Each user on a
     * page is settled at previous and the non-null settlement details are collected. Only positive
     * subtract amounts are deducted, and the collected details are saved in one batch per page.
     */
    private void processFixed(Date previous) {
        String uniqueIdentification = Long.toString(previous.getTime());
        int pageSize = 200;
        Long maxId = 0L;
        logger.debug("开始固定清算");
        if (!Objects.equals(DateUtils.getDayBegin(new Date()).getTime(), previous.getTime())) {
            logger.info("还没有到清算日，跳过执行");
            return;
        }
        List<UUserIdentityVO> userList;
        do {
            PageHelper.startPage(0, pageSize, false);
            userList = uUserIdentityMapper.listUserBalanceAmountGTZero(SystemContext.getCompanyId(), maxId);
            if (CollectionUtils.isNotEmpty(userList)) {
                maxId = (userList.get(userList.size() - 1)).getId();
                List<UserAccountSettlePO> settleList = new ArrayList<>();
                for (UUserIdentityVO one : userList) {
                    SettleDTO settleParam = new SettleDTO(previous, one.getUserId(), AccountTypeEnum.POINT);
                    SettleDTO settleResult = userAccountSettleManage.processSettle(settleParam);
                    logger.debug("清算结果：{}", JSON.toJSONString(settleResult));
                    if (settleResult.getSettleDetail() != null) {
                        settleList.add(settleResult.getSettleDetail());
                    }
                    if (settleResult.getSubStract().compareTo(BigDecimal.ZERO) > 0) {
                        this.processAmount(settleResult.getSubStract(), one.getUserId(), AESUtil3.encrypt(one.getMobile()), uniqueIdentification);
                    }
                }
                // Called once per page after all of that page's users are processed, even when no
                // details were collected.
                userAccountSettleManage.batchAddWithTx(settleList);
            }
        } while (!userList.isEmpty() && userList.size() == pageSize);
    }

    /**
     * Shared deduction step for both modes. It posts a BASIC_CONFIG_POINT change of changeAmount
     * and then sends the INTEG_TOBE_EXPIRED SMS with the amount truncated to int. Callers pass the
     * mobile already run through AESUtil3.encrypt.
     */
    private void processAmount(BigDecimal changeAmount, Long userId, String mobile, String uniqueIdentification) {
        AccountDTO param = new AccountDTO();
        param.setAmount(changeAmount);
        param.setEntityId(userId);
        param.setProcessType(ProcessTypeEnum.BASIC_CONFIG_POINT.getType());
        param.setUniqueIdentification(uniqueIdentification);
        param.setAutoNegative(true);
        logger.info("基础规则定时扣减积分入参：{}", JSONObject.toJSONString(param));
        userFacade.processAccount(param);
        Map<String, String> vars = new HashMap<>();
        vars.put("{userName}", mobile);
        vars.put("{amount}", String.valueOf(changeAmount.intValue()));
        socialFacade.sendSms(userId, mobile, "INTEG_TOBE_EXPIRED", vars);
    }
}
