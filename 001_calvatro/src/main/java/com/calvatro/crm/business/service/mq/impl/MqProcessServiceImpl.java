/*
 * Handles message payloads for user registration, profile updates, order status changes, returns,
 * daily sign-in, rejected goods and marketing-flow tracking, and turns each into point or growth
 * account operations. Each handler reads fields through the private get helper and, where needed,
 * matches a configured rule through RuleService. It then builds an AccountDTO with a process type
 * and a unique identification and hands it to UserFacade.processAccount. Order status handling
 * compares the status with node values read from PageInfoManager and runs the freeze, invite,
 * unfreeze and growth steps, each inside its own try/catch. Company scope for mapper queries comes
 * from SystemContext, and each handler returns MqProcessResult.success() when it completes
 * normally.
 */
package com.calvatro.crm.business.service.mq.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.facade.social.SocialFacade;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.business.mapper.user.UcMembershipLevelMapper;
import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.business.service.account.impl.RuleTypeEnum;
import com.calvatro.crm.business.service.interests.UserInterestsService;
import com.calvatro.crm.business.service.mallSys.MallSysService;
import com.calvatro.crm.business.service.mq.MqProcessService;
import com.calvatro.crm.business.service.task.flow.IMktTaskFlowManager;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.model.account.dto.AccountDTO;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.crm.model.account.enums.AccountTypeEnum;
import com.calvatro.crm.model.account.enums.ProcessTypeEnum;
import com.calvatro.crm.model.account.po.MallSysRelevanceChannelPO;
import com.calvatro.crm.model.account.po.UserAccountFlowPO;
import com.calvatro.crm.model.account.vo.UserAccountVO;
import com.calvatro.crm.model.mq.dto.MqProcessResult;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.config.page.PageInfo;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.util.value.ValueUtils;

import java.math.BigDecimal;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * MQ处理
 */
@Service
public class MqProcessServiceImpl implements MqProcessService {

    /**
     * Supplies configuration values: the crm/defaultSource channel fallback and the order status
     * nodes that trigger freezing, unfreezing and growth.
     */
    @Autowired
    private PageInfoManager pageInfoManager;
    /**
     * Every balance change in this class goes through processAccount; orderSubtractPoint also uses
     * it to read the user's point balance.
     */
    @Autowired
    private UserFacade userFacade;
    @Autowired
    private UserInterestsService userInterestsService;
    @Autowired
    private SocialFacade socialFacade;
    /**
     * Used to find a user's inviter, to count or fetch earlier account flow rows, and to read a
     * user's mobile number for the unfreeze SMS.
     */
    @Autowired
    private UUserMapper uUserMapper;
    @Autowired
    private UcMembershipLevelService ucMembershipLevelService;
    @Autowired
    private RuleService ruleService;
    /**
     * Writes the member type and level at registration, and stamps orderPointUpdateTime after
     * order points are frozen or unfrozen.
     */
    @Autowired
    private UUserIdentityManage uUserIdentityManage;
    @Autowired
    private MemberTypeService memberTypeService;
    @Autowired
    private IMktTaskFlowManager iMktTaskFlowManager;
    @Resource
    private UcMembershipLevelMapper ucMembershipLevelMapper;

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Resource
    private MallSysService mallSysService;

    /**
     * Grants points for a profile update when an enabled USER_INFO rule matches for the user; the
     * rule's point value is granted as a fixed amount, not used as a multiplier.
     */
    @Override
    public MqProcessResult userInfoSendPoint(JSONObject content) {
        //获取用户id
        Long userId = get(content, "id", JSONObject::getLong);
        // The channel is read directly first only to test it for null. When it is absent, the
        // crm/defaultSource page setting is used; if that setting is also missing, channelCode
        // stays null and null is stored in the flow detail.
        String channelCode = content.getString("channelCode");
        //如果channelCode为空，获取默认渠道
        if (channelCode == null) {
            PageInfo defaultSource = pageInfoManager.getByKey("crm", "defaultSource");
            if (defaultSource != null) {
                channelCode = defaultSource.getValue();
            }
            logger.info("获取的默认渠道"+ channelCode);
        }else {
            // This reads the same key through the helper and yields the same non-null value
            // already held.
            channelCode = get(content, "channelCode", JSONObject::getString);
        }

        //获取规则
        MatchRuleDTO param = new MatchRuleDTO();
        param.setType(RuleTypeEnum.USER_INFO.getType());
        param.setSubType(RuleTypeEnum.USER_INFO.getSubType());
        param.setEntityType(RuleTypeEnum.USER_INFO.getEntityType());

        JSONObject detail = new JSONObject();
        detail.put("userId", userId);
        param.setParam(detail);

        // The user id is passed in the rule parameters so the rule service can evaluate the match
        // for this specific user.
        MatchRuleDTO matchPointRule = ruleService.matchRule(param);

        //判断规则是否开启
        if (!matchPointRule.getMatchSuccess()) {
            logger.info("更新用户信息送积分没有启用的规则");
            return MqProcessResult.success();
        }

        //送积分
        AccountDTO accountParam = new AccountDTO();
        accountParam.setAmount(matchPointRule.getPoint());
        accountParam.setEntityId(userId);
        accountParam.setProcessType(ProcessTypeEnum.USER_INFO_POINT.getType());
        accountParam.setUniqueIdentification(userId.toString());

        JSONObject flowDetail = new JSONObject();
        flowDetail.put("channelCode", channelCode);
        accountParam.setProcessDetail(flowDetail);

        userFacade.processAccount(accountParam);

        return MqProcessResult.success();
    }

    /**
     * 订单状态改变
     *
     * @param content
     * @return
     */
    @Override
    public MqProcessResult processOrderStatusChange(JSONObject content) {
        // The status is compared as a string with configuration strings; for example, status 3
        // matches a sendPointNode of "3". A status equal to neither node skips the point steps.
        Integer orderStatus = get(content, "orderStatus", JSONObject::getInteger);
        logger.info("订单状态：{}", orderStatus);

        //获取赠送积分的节点
        String sendPointNode = pageInfoManager.getStringByKey("sendPointNode");
        //获取解冻积分的节点
        String sendPointUnfreezeNode = pageInfoManager.getStringByKey("sendPointUnfreezeNode");
        logger.info("赠送冻结积分的订单节点为:{}，解冻的节点为:{}", sendPointNode, sendPointUnfreezeNode);
        // The freeze and unfreeze branches are exclusive through else-if, so if both nodes were
        // configured to the same status, only the freeze and invite steps would run.
        if (Objects.equals(orderStatus.toString(), sendPointNode)) {
            //冻结需要赠送的积分
            try {
                // The freeze and the invite reward each have their own try block, so a failed
                // freeze still lets the inviter reward run, and neither failure stops the growth
                // step below.
                sendPoint(content);
            } catch (Exception e) {
                //记录日志，不影响流程
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
            }
            //邀请下单送积分
            try {
                inviteSendPoint(content);
            } catch (Exception e) {
                //记录日志，不影响流程
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
            }
        } else if (Objects.equals(orderStatus.toString(), sendPointUnfreezeNode)) {
            //解冻原本冻结的积分
            try {
                unfreezePoint(content);
            } catch (Exception e) {
                //记录日志，不影响流程
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
            }
        }


        //获取赠送成长值的节点
        String sendGrowthNode = pageInfoManager.getStringByKey("sendGrowthNode");
        logger.info("赠送成长值的订单节点为:{}", sendGrowthNode);
        if (Objects.equals(orderStatus.toString(), sendGrowthNode)) {
            try {
                sendGrowth(content);
            } catch (Exception e) {
                //记录日志，不影响流程
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
            }
        }
        return MqProcessResult.success();
    }

    /**
     * Rewards the inviter of the ordering user. The reward is granted at most once per invited
     * user, because of the flow count check below.
     */
    private void inviteSendPoint(JSONObject content) {
        BigDecimal orderGivePoints = get(content, "orderGivePoints", JSONObject::getBigDecimal);
        Long userId = get(content, "userId", JSONObject::getLong);
        String orderCode = get(content, "orderCode", JSONObject::getString);
        String channelCode = get(content, "sysSource", JSONObject::getString);

        logger.debug("开始处理邀请下单送积分");

        //如果赠送的积分为0，不执行后续流程
        if (orderGivePoints == null || orderGivePoints.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        logger.debug("邀请下单送积分赠送的积分数为：{}，userId为：{}，订单号为：{}，渠道为：{}", orderGivePoints, userId, orderCode, channelCode);

        //获取规则
        MatchRuleDTO param = new MatchRuleDTO();
        param.setType(RuleTypeEnum.NORMAL_INVITE.getType());
        param.setSubType(RuleTypeEnum.NORMAL_INVITE.getSubType());
        param.setEntityType(RuleTypeEnum.NORMAL_INVITE.getEntityType());

        JSONObject detail = new JSONObject();
        detail.put("orderOn", true);
        param.setParam(detail);

        // The orderOn flag in the parameters asks for the invite rule variant that applies to
        // orders, as opposed to registerOn used in register.
        MatchRuleDTO matchPointRule = ruleService.matchRule(param);

        logger.debug("开始匹配邀请注册送积分的积分规则");
        //判断规则是否开启
        if (!matchPointRule.getMatchSuccess()) {
            logger.debug("没有开启邀请下单送积分的规则");
            return;
        }

        logger.debug("邀请注册送积分的积分规则已经启用，开始查询用户的邀请人");
        //查询用户是否有邀请人
        Long normalInviteUserId = uUserMapper.getNormalInviteUserId(userId, SystemContext.getCompanyId());

        //如果没有邀请人，跳过执行
        if(normalInviteUserId == null){
            logger.debug("没有查到用户的邀请人，该用户不是被邀请的，跳过处理");return;
        }

        logger.debug("用户：{}的邀请人是：{}", userId, normalInviteUserId);
        //获取这名用户送邀请人是否已经发过积分
        UserAccountFlowPO countFlowParam = new UserAccountFlowPO();
        countFlowParam.setProcessType(ProcessTypeEnum.INVITE_ORDER_SEND_POINT.getType());
        countFlowParam.setUniqueIdentification(userId.toString());
        countFlowParam.setEntityId(normalInviteUserId);
        countFlowParam.setCompanyId(SystemContext.getCompanyId());
        // This counts earlier flows of this process type whose entity is the inviter and whose
        // unique identification is the invitee's id. Any existing row blocks a new grant, so later
        // orders by the same invitee earn the inviter nothing.
        int count = uUserMapper.countAccountFlowByUniqueIdentification(countFlowParam);

        //如果已经送过积分了不再执行
        if (count > 0) {
            logger.debug("邀请人：{}，被邀请人：{}，已经赠送过积分了", normalInviteUserId, userId);
            return;
        }

        logger.debug("邀请人：{}，被邀请人：{}，还没有赠送过积分，开始赠送，积分数量为：{}", normalInviteUserId, userId, orderGivePoints.multiply(matchPointRule.getPoint()));
        //送积分
        AccountDTO account = new AccountDTO();
        account.setUniqueIdentification(userId.toString());
        //送给邀请人
        account.setEntityId(normalInviteUserId);
        // Here the rule point acts as a multiplier on the order's points. For example, 200 order
        // points with a rule point of 0.1 gives the inviter 20.
        account.setAmount(orderGivePoints.multiply(matchPointRule.getPoint()));
        account.setProcessType(ProcessTypeEnum.INVITE_ORDER_SEND_POINT.getType());

        detail = new JSONObject();
        detail.put("orderCode", orderCode);
        detail.put("channelCode", channelCode);
        account.setProcessDetail(detail);

        userFacade.processAccount(account);
    }

    /**
     * 注册
     *
     * @param content
     * @return
     */
    @Override
    public MqProcessResult register(JSONObject content) {
        logger.info("收到用户注册的消息，开始处理");
        //获取用户id
        Long userId = get(content, "id", JSONObject::getLong);
        // The system code is used to match the registration rule per mall system and is stored on
        // the account request.
        String sysCode = content.getString("sysCode");

        String channelCode = content.getString("channelCode");
        logger.debug("注册人的渠道：{}", channelCode);
        //如果channelCode为空，获取默认渠道
        if (channelCode == null) {
            PageInfo defaultSource = pageInfoManager.getByKey("crm", "defaultSource");
            if (defaultSource != null) {
                channelCode = defaultSource.getValue();
            }
            logger.debug("注册人渠道为空，获取默认渠道：{}", channelCode);
        }

        //memberType写入
        Integer memberType = content.getInteger("memberType");
        logger.debug("注册人的memberType：{}", memberType);
        //如果memberType为空，使用默认的memberType：1
        if(memberType == null){
            // A missing member type falls back to 1, and that value drives both lookups below.
            memberType = 1;
            logger.debug("注册人memberType为空，使用默认的memberType：1");
        }
        //根据这个type，去member_type获取id
        MemberTypeVO memberTypeVo = memberTypeService.get(new Q("id").eq("type", memberType));
        //根据这个type，去uc_membership_level获取成长值为0的等级id
        UcMembershipLevelVO level = ucMembershipLevelService.get(new Q("id").
                eq("growthValue", 0).eq("memberType", memberType));
        UUserIdentityVO identityVO = new UUserIdentityVO();
        identityVO.setMemberTypeId(memberTypeVo.getId());
        identityVO.setMemberLevelId(level.getId());
        identityVO.setUserId(userId);
        identityVO.setCompanyId(SystemContext.getCompanyId());
        // The identity update happens before any rule matching, so the member type and level are
        // written even when no point rule is enabled.
        uUserIdentityManage.updateMemberTypeAndLevelWithTx(identityVO);
        logger.debug("更新用户ID：{}的memberTypeId：{}，memberLevelId：{}", userId, memberTypeVo.getId(), level.getId());

        //获取规则
        logger.debug("开始匹配注册送积分的规则");
        MatchRuleDTO param = new MatchRuleDTO();
        param.setType(RuleTypeEnum.REGISTER.getType());
        param.setSubType(RuleTypeEnum.REGISTER.getSubType());
        param.setSubType(RuleTypeEnum.REGISTER.getSubType());
        param.setEntityType(RuleTypeEnum.REGISTER.getEntityType());
        param.setMallSysCode(sysCode);

        JSONObject detail = new JSONObject();
        detail.put("userId", userId);
        param.setParam(detail);

        // This is the only rule match in the class that goes through matchRuleBySysCode, carrying
        // the mall system code set above.
        MatchRuleDTO matchPointRule = ruleService.matchRuleBySysCode(param);

        //判断规则是否开启
        if (matchPointRule.getMatchSuccess()) {
            AccountDTO accountParam = new AccountDTO();
            logger.debug("注册送积分的规则已经开启，赠送积分{}", matchPointRule.getPoint());
            accountParam.setAmount(matchPointRule.getPoint());
            accountParam.setEntityId(userId);
            accountParam.setProcessType(ProcessTypeEnum.REGISTER_POINT.getType());
            accountParam.setUniqueIdentification(userId.toString());
            accountParam.setSysCode(sysCode);

            JSONObject flowDetail = new JSONObject();
            flowDetail.put("channelCode", channelCode);
            accountParam.setProcessDetail(flowDetail);

            userFacade.processAccount(accountParam);
        } else {
            logger.debug("注册送积分没有启用的规则");
        }

        //获取邀请人
        Long normalInviteId = content.getLong("normalInviteUserId");

        // 邀请注册送积分
        if (normalInviteId != null) {
            logger.debug("注册邀请人的userId为：{},开始匹配邀请注册送积分的积分规则", normalInviteId);
            param = new MatchRuleDTO();
            param.setType(RuleTypeEnum.NORMAL_INVITE.getType());
            param.setSubType(RuleTypeEnum.NORMAL_INVITE.getSubType());
            param.setEntityType(RuleTypeEnum.NORMAL_INVITE.getEntityType());

            detail = new JSONObject();
            detail.put("registerOn", true);
            param.setParam(detail);

            // The registerOn flag selects the registration variant of the invite rule, and the
            // rule point is granted to the inviter as a fixed amount.
            matchPointRule = ruleService.matchRule(param);

            //判断规则是否开启
            if (matchPointRule.getMatchSuccess()) {
                logger.debug("邀请注册送积分的规则已经开启，赠送积分{}", matchPointRule.getPoint());
                AccountDTO accountParam = new AccountDTO();
                accountParam.setAmount(matchPointRule.getPoint());
                // The credit goes to the inviter, while the unique identification stays the
                // invitee's id.
                accountParam.setEntityId(normalInviteId);
                accountParam.setProcessType(ProcessTypeEnum.INVITE_REGISTER_SEND_POINT.getType());
                //保证一个用户一个动作一次
                accountParam.setUniqueIdentification(userId.toString());

                JSONObject flowDetail = new JSONObject();
                flowDetail.put("channelCode", channelCode);
                accountParam.setProcessDetail(flowDetail);

                userFacade.processAccount(accountParam);
            } else {
                logger.debug("邀请注册送积分没有启用的规则");
            }
        }else {
            logger.debug("注册邀请人为空，不是被邀请的注册用户");
        }

        return MqProcessResult.success();

    }

    //处理退货积分扣减
    @Override
    public MqProcessResult orderSubtractPoint(JSONObject content) {
        String messageId = get(content, "messageId", JSONObject::getString);
        Long userId = get(content, "userId", JSONObject::getLong);
        BigDecimal amount = get(content, "amount", JSONObject::getBigDecimal);
        // A zero or negative amount ends the handler before any account access.
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            //没有积分，不需要扣减
            return MqProcessResult.success();
        }

        // orderNo is preferred; a blank or missing orderNo falls back to orderCode.
        String orderCode = content.getString("orderNo");
        if (StringUtils.isBlank(orderCode)) {
            orderCode = get(content, "orderCode", JSONObject::getString);
        }

        String channelCode = get(content, "sysSource", JSONObject::getString);


        //把会员的积分和扣除积分取最小值，保证会员的积分不会为负数
        UserAccountVO param = new UserAccountVO();
        param.setEntityId(userId);
        // The point balance is read only to cap the deduction below.
        UserAccountVO userAccount = userFacade.queryUserAccount(param, AccountTypeEnum.POINT);
        //扣除积分
        AccountDTO account = new AccountDTO();
        account.setUniqueIdentification(ValueUtils.ifNull(messageId, orderCode));
        account.setEntityId(userId);
        // For example, returning 150 points with a balance of 100 deducts 100, and returning 50
        // with a balance of 100 deducts 50.
        account.setAmount(amount.min(userAccount.getBalanceAmount()));
        account.setProcessType(ProcessTypeEnum.DO_ROLLBACK_ORDER_POINT.getType());
        account.setAutoNegative(true);

        JSONObject detail = new JSONObject();
        detail.put("orderCode", orderCode);
        detail.put("channelCode", channelCode);
        account.setProcessDetail(detail);

        userFacade.processAccount(account);

        //获取邀请注册下单送积分是否给送过，送过积分退回积分

        //查询用户是否有邀请人
        Long normalInviteUserId = uUserMapper.getNormalInviteUserId(userId, SystemContext.getCompanyId());

        //如果没有邀请人，跳过执行
        if (normalInviteUserId == null) {
            return MqProcessResult.success();
        }

        //获取这名用户送邀请人是否已经发过积分
        UserAccountFlowPO countFlowParam = new UserAccountFlowPO();
        countFlowParam.setProcessType(ProcessTypeEnum.INVITE_ORDER_SEND_POINT.getType());
        countFlowParam.setUniqueIdentification(userId.toString());
        countFlowParam.setEntityId(normalInviteUserId);
        countFlowParam.setCompanyId(SystemContext.getCompanyId());
        // Fetches the flow row written by inviteSendPoint, using the same process type, invitee id
        // and inviter, so the exact recorded amount can be reversed.
        UserAccountFlowPO inviteOrderFlow = uUserMapper.getAccountFlowByUniqueIdentification(countFlowParam);

        //未发过积分结束
        if (inviteOrderFlow == null) {
            return MqProcessResult.success();
        }
        //发过积分回退邀请人积分
        AccountDTO accountParam = new AccountDTO();
        accountParam.setUniqueIdentification(userId.toString());
        //回退邀请人积分
        accountParam.setEntityId(normalInviteUserId);
        // The whole recorded inviter amount is reversed whatever share of the order was returned.
        // For example, an inviter who received 20 points loses 20 even for a partial return.
        accountParam.setAmount(inviteOrderFlow.getChangeAmount());
        accountParam.setProcessType(ProcessTypeEnum.INVITE_ORDER_SEND_POINT_BACK.getType());

        detail = new JSONObject();
        detail.put("orderCode", orderCode);
        detail.put("channelCode", channelCode);
        accountParam.setProcessDetail(detail);

        userFacade.processAccount(accountParam);
        return MqProcessResult.success();
    }


    @Override
    public MqProcessResult signSendPoint(JSONObject content) {
        Long userId = get(content, "userId", JSONObject::getLong);
        BigDecimal point = get(content, "point", JSONObject::getBigDecimal);
        String channelCode = get(content, "channelCode", JSONObject::getString);
        AccountDTO accountParam = new AccountDTO();
        accountParam.setAmount(point);
        accountParam.setEntityId(userId);
        accountParam.setProcessType(ProcessTypeEnum.SIGN_POINT.getType());

        //使用用户Id+当前日期(yyyy-MM-dd)
        Format dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The key is the user id, an underscore and today's date in the JVM default time zone,
        // which gives one key per user per calendar day.
        accountParam.setUniqueIdentification(String.valueOf(userId + "_" + dateFormat.format(new Date())));

        JSONObject detail = new JSONObject();
        detail.put("channelCode", channelCode);
        accountParam.setProcessDetail(detail);

        userFacade.processAccount(accountParam);
        return MqProcessResult.success();
    }

    @Override
    public MqProcessResult rejectGoodPoint(JSONObject content) {
        Long userId = get(content, "userId", JSONObject::getLong);
        BigDecimal amount = get(content, "amount", JSONObject::getBigDecimal);
        String orderCode = get(content, "orderCode", JSONObject::getString);
        String channelCode = get(content, "sysSource", JSONObject::getString);

        //扣除积分
        AccountDTO account = new AccountDTO();
        account.setUniqueIdentification(orderCode);
        account.setEntityId(userId);
        account.setAmount(amount);
        account.setProcessType(ProcessTypeEnum.CANCEL_PAY_POINT.getType());
        account.setAutoNegative(true);

        JSONObject detail = new JSONObject();
        detail.put("orderCode", orderCode);
        detail.put("channelCode", channelCode);
        account.setProcessDetail(detail);

        userFacade.processAccount(account);

        return MqProcessResult.success();
    }

    @Override
    public MqProcessResult marketSaleSearchStatus(JSONObject content) {
        Long runId = get(content, "runId", JSONObject::getLong);
        Long nodeId = get(content, "nodeId", JSONObject::getLong);
        iMktTaskFlowManager.updateRunTrackDataStatus(runId, nodeId);
        return MqProcessResult.success();
    }

    //下单送成长值
    public void sendGrowth(JSONObject content) throws Exception {
        Long userId = get(content, "userId", JSONObject::getLong);
        BigDecimal orderAmount = get(content, "orderAmount", JSONObject::getBigDecimal);
        String orderCode = get(content, "orderCode", JSONObject::getString);
        String channelCode = get(content, "sysSource", JSONObject::getString);
        logger.info("开始下单赠送成长值流程，用户ID：{}，订单金额：{}，渠道：{}，订单号：{}", userId, orderAmount, channelCode, orderCode);
        //获取规则
        RuleTypeEnum ruleTypeEnum = RuleTypeEnum.DO_ORDER_GROWTH;
        MatchRuleDTO matchRuleParam = new MatchRuleDTO();
        matchRuleParam.setType(ruleTypeEnum.getType());
        matchRuleParam.setSubType(ruleTypeEnum.getSubType());
        matchRuleParam.setEntityType(ruleTypeEnum.getEntityType());
        JSONObject matchParamDetail = new JSONObject();
        matchParamDetail.put("orderAmount", orderAmount);
        matchParamDetail.put("channelCode", channelCode);
        matchParamDetail.put("userId", userId);
        matchRuleParam.setParam(matchParamDetail);

        // A channel with no member institution gets no growth, and the method returns before any
        // rule matching.
        Long memberInstitutionId = mallSysService.getMemberInstitutionIdByChannelCode(channelCode);
        if (memberInstitutionId == null) {
            logger.info("该渠道没有找到相应规则");
            return;
        }
        List<MallSysRelevanceChannelPO> channelPOList = mallSysService.getchannelPOListByChannel(channelCode);
        // The first relevance row supplies the mall system code for rule matching; the full list
        // is passed to the level update later.
        matchRuleParam.setMallSysCode(channelPOList.get(0).getMallSysCode());

        logger.info("开始匹配下单送成长值规则");
        MatchRuleDTO matchResult = ruleService.matchRule(matchRuleParam);
        if (!matchResult.getMatchSuccess()) {
            logger.info("下单送成长值规则没有匹配到，直接返回");
            return;
        } else {
            logger.info("下单送成长值规则匹配到:" + matchResult.toString());
        }
        logger.info("下单送成长值规则已开启，获取到赠送的成长值数量为：{}", matchResult.getPoint());
        // Only a positive growth amount is granted; a matched rule giving zero or less ends the
        // method with no account change.
        if (matchResult.getPoint().compareTo(BigDecimal.ZERO) > 0) {
            logger.info("开始获取会员权益里关于成长值的部分");
            // The interests multiplier scales the rule amount. For example, a rule amount of 50
            // with a multiplier of 1.5 gives 75; a null multiplier leaves 50 unchanged.
            BigDecimal interestsServiceUserGrowth = userInterestsService.getUserGrowth(userId);
            if (interestsServiceUserGrowth != null) {
                logger.info("用户ID：{}，会员权益中成长值倍数为：{}", userId, interestsServiceUserGrowth);
                matchResult.setPoint(matchResult.getPoint().multiply(interestsServiceUserGrowth));
            } else {
                logger.info("用户ID：{}，不存在成长值相关的会员权益", userId);
            }
            //赠送成长值
            AccountDTO account = new AccountDTO();
            account.setUniqueIdentification(orderCode);
            account.setEntityId(userId);
            account.setAmount(matchResult.getPoint());
            account.setProcessType(ProcessTypeEnum.DO_ORDER_GROWTH.getType());
            JSONObject detail = new JSONObject();
            detail.put("orderCode", orderCode);
            detail.put("channelCode", channelCode);
            detail.put("opeReason", "下单消费赠送成长值");
            account.setProcessDetail(detail);
            logger.info("开始赠送成长值");
            // The returned DTO supplies the new growth balance and the flow id that the level
            // update needs.
            AccountDTO processAccount = userFacade.processAccount(account);
            logger.info("赠送成长值成功");

            //支持单个用户变更成长值
            logger.info("开始变更会员等级");
            // The level is recomputed from the balance after this grant, so it must run after
            // processAccount.
            ucMembershipLevelService.updateUserMemberLevelWithTx(account.getEntityId(), ProcessTypeEnum.DO_ORDER_GROWTH.getType(), processAccount.getAfter().getBalanceAmount(), processAccount.getAccountFlowId(), channelPOList, channelCode);
            logger.info("变更会员等级成功");
        }
    }

    /**
     * 冻结处理逻辑
     *
     * @param content
     */
    private void sendPoint(JSONObject content) {
        BigDecimal orderGivePoints = get(content, "orderGivePoints", JSONObject::getBigDecimal);
        Long userId = get(content, "userId", JSONObject::getLong);
        String orderCode = get(content, "orderCode", JSONObject::getString);
        String channelCode = get(content, "sysSource", JSONObject::getString);

        logger.debug("开始处理下单送冻结积分");

        //如果赠送的积分为0，不执行后续流程
        if (orderGivePoints.compareTo(BigDecimal.ZERO) > 0) {
            logger.debug("下单送积分赠送的积分数为：{}，userId为：{}，订单号为：{}，渠道为：{}", orderGivePoints, userId, orderCode, channelCode);
            //冻结
            AccountDTO account = new AccountDTO();
            account.setUniqueIdentification(orderCode);
            //冻结给对应用户
            account.setEntityId(userId);
            account.setAmount(orderGivePoints);
            account.setProcessType(ProcessTypeEnum.DO_FREEZE_ORDER_POINT.getType());

            JSONObject detail = new JSONObject();
            detail.put("orderCode", orderCode);
            detail.put("channelCode", channelCode);
            account.setProcessDetail(detail);

            userFacade.processAccount(account);
            // The timestamp is written only after processAccount returns; if that call throws,
            // this update is skipped.
            uUserIdentityManage.updateFieldsByParamWithTx(new UF("orderPointUpdateTime", new Date()).eq("userId", userId));
        } else {
            logger.debug("赠送的积分数为0，跳过处理");
        }
    }

    /**
     * 解冻处理逻辑
     *
     * @param content
     */
    private void unfreezePoint(JSONObject content) {
        BigDecimal orderGivePoints = get(content, "orderGivePoints", JSONObject::getBigDecimal);
        Long userId = get(content, "userId", JSONObject::getLong);
        String orderCode = get(content, "orderCode", JSONObject::getString);
        String channelCode = get(content, "sysSource", JSONObject::getString);
        String sysCode = get(content, "sysCode", JSONObject::getString);

        logger.debug("开始处理下单送积分解冻");

        //如果赠送的积分为0，不执行后续流程
        if (orderGivePoints.compareTo(BigDecimal.ZERO) > 0) {
            logger.debug("下单送积分赠送的积分数为：{}，userId为：{}，订单号为：{}，业务系统为：{}", orderGivePoints, userId, orderCode, sysCode);

            //解冻
            AccountDTO account = new AccountDTO();
            account.setUniqueIdentification(orderCode);
            //解冻给对应用户
            account.setEntityId(userId);
            account.setAmount(orderGivePoints);
            account.setProcessType(ProcessTypeEnum.DO_UNFREEZE_ORDER_POINT.getType());
            account.setSysCode(sysCode);

            JSONObject detail = new JSONObject();
            detail.put("orderCode", orderCode);
            detail.put("channelCode", channelCode);
            detail.put("sysCode", sysCode);
            account.setProcessDetail(detail);

            userFacade.processAccount(account);

            uUserIdentityManage.updateFieldsByParamWithTx(new UF("orderPointUpdateTime", new Date()).eq("userId", userId));
            logger.debug("更新用户因为下单获取积分的时间");

            //解冻积分发短信
            //获取用户的mobile
            String mobile = uUserMapper.getMobileById(userId);

            //发送短信
            Map<String, String> param = new HashMap<>();
            // The template placeholders are filled with the mobile number as the user name and the
            // point count.
            param.put("{用户名}", mobile);
            // intValue drops any fraction, so 12.9 points appear as "12" in the message.
            param.put("{积分}", String.valueOf(orderGivePoints.intValue()));
            // A failed SMS is caught here, so the points already unfrozen and the timestamp
            // already written stay in place, and the caller sees no exception.
            try {
                logger.debug("开始发送下单送积分信息");
                socialFacade.sendSms(userId, mobile, "DO_ORDER_POINT", param);
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("下单送积分发短信失败", e);
            }
        } else {
            logger.debug("赠送的积分数为0，跳过处理");
        }
    }

    /**
     * The two-argument form passes true for canNull, so it returns whatever the extractor gives,
     * including null, and never throws.
     */
    private <T> T get(JSONObject jsonObject, String key, BiFunction<JSONObject, String, T> function) {
        return get(jsonObject, key, true, function);
    }

    /**
     * When canNull is false and the extractor returns null, a business exception carrying the key
     * is thrown; otherwise the value is returned unchanged.
     */
    private <T> T get(JSONObject jsonObject, String key, boolean canNull, BiFunction<JSONObject, String, T> function) {
        T value = function.apply(jsonObject, key);
        if (!canNull && value == null) {
            throw OdyExceptionFactory.businessException("120078", key);
        }
        return value;
    }

}
