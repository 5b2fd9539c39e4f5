/*
 * Runs the scheduled growth expiry. levelExpiredDeduction reads the BASIC_GROWTH rule through
 * RuleService and branches on its ruleType into one of two batch passes. Both passes walk the
 * company's member identities in id order, PAGE_SIZE at a time, and turn each page into growth
 * accounts through UserFacade. Each positive amount goes to processAmount, which posts the
 * deduction and then has UcMembershipLevelService recompute the level from the new balance. The
 * step pass works out the amount itself from account flow sums in UUserIdentityMapper. The fixed
 * pass takes the amount from UserAccountSettleManage.processSettle and saves each page's settle
 * rows in one batch once that page is done.
 */
package com.calvatro.crm.business.service.account.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.mapper.user.UUserChannelMapper;
import com.calvatro.crm.business.mapper.user.UUserIdentityMapper;
import com.calvatro.crm.business.service.account.GrowthService;
import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.business.service.account.UserAccountSettleManage;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.model.account.dto.AccountDTO;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.crm.model.account.dto.SettleDTO;
import com.calvatro.crm.model.account.dto.SumAccountChangeArgs;
import com.calvatro.crm.model.account.enums.AccountProcessTypeEnum;
import com.calvatro.crm.model.account.enums.AccountTypeEnum;
import com.calvatro.crm.model.account.enums.ProcessTypeEnum;
import com.calvatro.crm.model.account.po.MallSysRelevanceChannelPO;
import com.calvatro.crm.model.account.po.UUserChannelPO;
import com.calvatro.crm.model.account.po.UserAccountSettlePO;
import com.calvatro.crm.model.account.vo.UserAccountVO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.util.date.DateUtils;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Growth value expiry by the basic growth rule (成长值基础设置), the growth counterpart of the point
 * expiry in {@link PointServiceImpl}. The rule's ruleType 1 (step) keeps only the growth gained
 * since its startTime: each run deducts from a member's growth balance what exceeds the growth
 * gained since then. Its ruleType 2 (fixed date) settles every growth account on the day of its
 * startTime through {@link UserAccountSettleManage}, saves the settle rows and deducts what the
 * settlement gives. Each deduction is posted as BASIC_CONFIG_GROWTH, identified by the start time,
 * and the member's level is then recomputed in each of his channels.
 */
@Service
public class GrowthServiceImpl implements GrowthService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Page size of the identity walk. A page shorter than this ends the loop, so when the last
     * page holds exactly this many rows, one more query returns an empty page.
     */
    private static final int PAGE_SIZE = 200;

    @Autowired
    private RuleService ruleService;
    @Autowired
    private UserFacade userFacade;
    @Autowired
    private UUserIdentityManage uUserIdentityManage;
    @Resource
    private UUserIdentityMapper uUserIdentityMapper;
    @Resource
    private UUserChannelMapper uUserChannelMapper;
    @Autowired
    private UserAccountSettleManage userAccountSettleManage;
    @Autowired
    private UcMembershipLevelService ucMembershipLevelService;

    @Override
    public void levelExpiredDeduction() {
        MatchRuleDTO rule = new MatchRuleDTO(RuleTypeEnum.BASIC_GROWTH.getType(), RuleTypeEnum.BASIC_GROWTH.getSubType(), RuleTypeEnum.BASIC_GROWTH.getEntityType());
        rule = ruleService.matchRule(rule);
        if (!rule.getMatchSuccess()) {
            logger.info("成长值到期规则未开启，跳过本次执行");
            return;
        }
        Date startTime = rule.getParam().getDate("startTime");
        // getIntValue gives 0 when ruleType is missing, and 0 falls into the default branch, so
        // nothing runs.
        int ruleType = rule.getParam().getIntValue("ruleType");
        logger.debug("成长值到期规则已开启，startTime :{}，ruleType :{}", startTime, ruleType);
        switch (ruleType) {
            case 1:
                this.processStep(startTime);
                break;
            case 2:
                this.processFixed(startTime);
                break;
            default:
                logger.warn("成长值到期规则类型错误，跳过执行");
        }
    }

    /**
     * Step: what a member holds beyond the growth gained since startTime has expired.
     */
    private void processStep(Date startTime) {
        // The rule's start time in milliseconds marks every deduction of this run, so all runs
        // under the same rule setting post under the same identification.
        String uniqueIdentification = Long.toString(startTime.getTime());
        // A single end time for the whole pass, so every member's gain is summed over the same
        // window.
        Date now = new Date();
        // Keyset paging: each page starts after the largest identity id of the page before,
        // instead of using a page number.
        Long maxId = 0L;
        List<UUserIdentityVO> identities;
        do {
            identities = this.listIdentities(maxId);
            if (CollectionUtils.isNotEmpty(identities)) {
                maxId = identities.get(identities.size() - 1).getId();
                for (UserAccountVO account : this.listGrowthAccounts(identities)) {
                    BigDecimal balance = account.getBalanceAmount();
                    // A missing, zero or negative balance has nothing to expire.
                    if (balance == null || balance.compareTo(BigDecimal.ZERO) <= 0) {
                        continue;
                    }
                    BigDecimal gained = this.sumGained(account.getEntityId(), startTime, now);
                    // Example: a balance of 500 with 300 gained since startTime gives 200, which
                    // is deducted. With 600 gained the result is -100 and nothing is deducted.
                    BigDecimal expired = balance.subtract(gained);
                    logger.debug("用户Id：{}，成长值：{}，{}起获得：{}，到期：{}", account.getEntityId(), balance, startTime, gained, expired);
                    if (expired.compareTo(BigDecimal.ZERO) > 0) {
                        this.processAmount(expired, account.getEntityId(), uniqueIdentification);
                    }
                }
            }
        } while (identities.size() == PAGE_SIZE);
    }

    /**
     * Fixed date: on the day of startTime every growth account is settled for the year before.
     */
    private void processFixed(Date startTime) {
        // Compared in milliseconds, so startTime has to equal the day begin of the current date
        // exactly. On any other day the whole pass is skipped.
        if (!Objects.equals(DateUtils.getDayBegin(new Date()).getTime(), startTime.getTime())) {
            logger.info("还没有到成长值清算日，跳过执行");
            return;
        }
        String uniqueIdentification = Long.toString(startTime.getTime());
        Long maxId = 0L;
        List<UUserIdentityVO> identities;
        do {
            identities = this.listIdentities(maxId);
            if (CollectionUtils.isNotEmpty(identities)) {
                maxId = identities.get(identities.size() - 1).getId();
                // Settle rows are gathered per page and saved by one batch call after that page's
                // deductions.
                List<UserAccountSettlePO> settleList = new ArrayList<>();
                for (UserAccountVO account : this.listGrowthAccounts(identities)) {
                    SettleDTO settleResult = userAccountSettleManage.processSettle(new SettleDTO(startTime, account.getEntityId(), AccountTypeEnum.GROWTH));
                    logger.debug("成长值清算结果：{}", JSON.toJSONString(settleResult));
                    // A settlement can give no detail row; only the rows that exist are saved.
                    if (settleResult.getSettleDetail() != null) {
                        settleList.add(settleResult.getSettleDetail());
                    }
                    // A settlement that gives zero or less leaves the account untouched.
                    if (settleResult.getSubStract().compareTo(BigDecimal.ZERO) > 0) {
                        this.processAmount(settleResult.getSubStract(), account.getEntityId(), uniqueIdentification);
                    }
                }
                if (!settleList.isEmpty()) {
                    userAccountSettleManage.batchAddWithTx(settleList);
                }
            }
        } while (identities.size() == PAGE_SIZE);
    }

    /**
     * The next page of member identities of the company after maxId.
     */
    private List<UUserIdentityVO> listIdentities(Long maxId) {
        // PageHelper applies only to the next query. It asks for the first page of PAGE_SIZE rows
        // with the count query turned off, while the id filter below does the actual paging.
        PageHelper.startPage(1, PAGE_SIZE, false);
        // Only id and userId are selected. Ordering by id puts the largest id last, and the
        // callers take it from there for the next call.
        return uUserIdentityManage.list(new Q("id", "userId")
                .eq("companyId", SystemContext.getCompanyId())
                .eq("isDeleted", 0)
                .gt("id", maxId)
                .asc("id"));
    }

    private List<UserAccountVO> listGrowthAccounts(List<UUserIdentityVO> identities) {
        // Several identities can share a userId and some carry none. Ids are de-duplicated and
        // nulls dropped before the account lookup.
        List<Long> userIds = identities.stream().map(UUserIdentityVO::getUserId).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        // With no ids the method returns at once, so no account query runs with an empty filter.
        if (userIds.isEmpty()) {
            return new ArrayList<>();
        }
        UserAccountVO param = new UserAccountVO();
        param.setEntityIds(userIds);
        List<UserAccountVO> accounts = userFacade.listAccount(param, AccountTypeEnum.GROWTH);
        // A null result from the facade is treated as no accounts.
        return accounts == null ? new ArrayList<>() : accounts;
    }

    /**
     * Growth added to the member's account between the two times.
     */
    private BigDecimal sumGained(Long userId, Date startTime, Date endTime) {
        SumAccountChangeArgs args = new SumAccountChangeArgs();
        // Only flow types that add to the balance are summed, so deductions made since startTime
        // do not lower the gain.
        args.setAccountProcessTypes(AccountProcessTypeEnum.addBalanceTypeList());
        args.setCompanyId(SystemContext.getCompanyId());
        args.setStartTime(startTime);
        args.setEndTime(endTime);
        args.setType(AccountTypeEnum.GROWTH.getValue());
        args.setSubType(AccountTypeEnum.GROWTH.getSubType());
        args.setEntityType(AccountTypeEnum.GROWTH.getEntityType());
        args.setEntityId(userId);
        args.setRelId(-1L);
        BigDecimal gained = uUserIdentityMapper.sumAccountChangeAmount(args);
        // A null sum is taken as zero. In the step pass this makes the whole balance count as
        // expired.
        return gained == null ? BigDecimal.ZERO : gained;
    }

    /**
     * Deducts the expired growth and recomputes the member's level in his channels.
     */
    private void processAmount(BigDecimal changeAmount, Long userId, String uniqueIdentification) {
        AccountDTO param = new AccountDTO();
        param.setAmount(changeAmount);
        param.setEntityId(userId);
        param.setProcessType(ProcessTypeEnum.BASIC_CONFIG_GROWTH.getType());
        param.setUniqueIdentification(uniqueIdentification);
        param.setAutoNegative(true);
        logger.info("基础规则定时扣减成长值入参：{}", JSONObject.toJSONString(param));
        // The returned flow supplies the balance after the deduction and the flow id, and both are
        // used for the level update below.
        AccountDTO processAccount = userFacade.processAccount(param);
        // The member's channels, read as channel id and system code, decide where the level is
        // recomputed.
        List<UUserChannelPO> userChannels = uUserChannelMapper.list(new Q("channelId", "sysCode")
                .eq("userId", userId)
                .eq("isDeleted", 0));
        List<MallSysRelevanceChannelPO> channelPOList = new ArrayList<>();
        for (UUserChannelPO userChannel : userChannels) {
            // Channels without an id are left out of the level update.
            if (userChannel.getChannelId() == null) {
                continue;
            }
            MallSysRelevanceChannelPO channelPO = new MallSysRelevanceChannelPO();
            channelPO.setChannelCode(userChannel.getChannelId());
            channelPO.setMallSysCode(userChannel.getSysCode());
            channelPOList.add(channelPO);
        }
        // The level is recomputed once per deduction, with all of the member's channels passed
        // together.
        ucMembershipLevelService.updateUserMemberLevelWithTx(userId, ProcessTypeEnum.BASIC_CONFIG_GROWTH.getType(),
                processAccount.getAfter().getBalanceAmount(), processAccount.getAccountFlowId(), channelPOList, null);
    }
}
