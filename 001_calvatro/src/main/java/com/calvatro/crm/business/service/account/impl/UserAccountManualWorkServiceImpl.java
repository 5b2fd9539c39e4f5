/*
 * Manages manual account adjustment orders: operators create them per user, page through them and
 * audit them. Creating one splits a comma-separated user id list into one order per distinct user.
 * Growth-type orders are refused when the mapper reports an existing growth order for any of those
 * users. Approval calls the user account facade order by order, then recalculates member level for
 * growth flows and queues an SMS on the thread pool. Rejection only stores the status. Mobile
 * numbers are encrypted with AESUtil3 for queries and decrypted only in returned rows.
 */
package com.calvatro.crm.business.service.account.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.application.common.ThreadPoolExecutor;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.facade.social.SocialFacade;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.business.mapper.ouser.UserAccountManualWorkMapper;
import com.calvatro.crm.business.service.account.UserAccountManualWorkService;
import com.calvatro.crm.business.service.mallSys.MallSysService;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.business.util.AESUtil3;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.account.constant.RuleConstant;
import com.calvatro.crm.model.account.dto.AccountDTO;
import com.calvatro.crm.model.account.dto.UserAccountManualWorkDTO;
import com.calvatro.crm.model.account.enums.AccountTypeEnum;
import com.calvatro.crm.model.account.enums.ProcessTypeEnum;
import com.calvatro.crm.model.account.po.MallSysRelevanceChannelPO;
import com.calvatro.crm.model.account.po.UserAccountManualWorkPO;
import com.calvatro.crm.model.account.vo.UserAccountManualWorkVO;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.crm.model.util.CacheEnum;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.session.SessionHelper;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.user.client.model.dto.UserInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserAccountManualWorkServiceImpl extends OdyEntityService<UserAccountManualWorkPO, UserAccountManualWorkVO, PageQueryArgs, QueryArgs, UserAccountManualWorkMapper> implements UserAccountManualWorkService {
    private static final Logger logger = LoggerFactory.getLogger(UserAccountManualWorkServiceImpl.class);
    @Resource
    private UserAccountManualWorkMapper mapper;
    @Resource
    private SocialFacade socialFacade;
    @Autowired
    private UUserMapper uUserMapper;
    @Autowired
    private BaseProxy baseProxy;
    @Autowired
    private UserFacade userFacade;
    @Autowired
    private UcMembershipLevelService ucMembershipLevelService;
    @Autowired
    private UUserIdentityManage uUserIdentityManage;
    @Autowired
    private ThreadPoolExecutor threadPoolExecutor;
    @Resource
    MallSysService mallSysService;

    @Override
    protected UserAccountManualWorkMapper getMapper() {
        return this.mapper;
    }

    @Override
    public PageVO<UserAccountManualWorkVO> listAccountPage(UserAccountManualWorkVO args) {
        //手机号以密文存储，查询前先加密
        args.setMobile(AESUtil3.encrypt(args.getMobile()));
        PageVO page = new PageVO();
        // An explicit sysCodes list wins. Otherwise a comma-separated sysCode is split, e.g. "A,B"
        // gives [A, B], and a blank one leaves the filter null.
        if (CollectionUtils.isEmpty(args.getSysCodes())) {
            args.setSysCodes(Strings.isBlank(args.getSysCode()) ? null : Stream.of(args.getSysCode().split(",")).collect(Collectors.toList()));
        }
        // Count and rows come from two separate mapper calls with the same args, so paging values
        // in args apply to queryList while total covers every match.
        Integer total = this.mapper.total(args);
        List<UserAccountManualWorkVO> list = this.mapper.queryList(args);
        for (UserAccountManualWorkVO vo : list) {
            //手机号解密
            vo.setMobile(AESUtil3.decrypt(vo.getMobile()));
        }
        page.setList(list);
        page.setTotal(total.intValue());
        return page;
    }

    @Override
    public String batchAuditWithTx(UserAccountManualWorkDTO u) throws Exception {
        List<Long> ids = u.getIds();
        // A null or empty id list does nothing and reports no failures.
        if (CollectionUtils.isEmpty(ids)) return null;
        List<UserAccountManualWorkVO> workVOS = this.list(
                new Q("id", "sysCode","entityId", "uniqueIdentification", "changeAmount", "processType", "changeDetail")
                .in("id", ids)
        );
        if(CollectionUtils.isEmpty(workVOS)){
            // None of the requested ids matched a stored order.
            throw OdyExceptionFactory.businessException("120088");
        }
            //如果是【审核拒绝】逻辑,则直接修改状态
        if(InterestsConstant.AUDIT_STATUS_3.equals(u.getAuditStatus())){
            workVOS.forEach(x ->{
                x.setAuditStatus(u.getAuditStatus());
                x.setAuditMessage(u.getAuditMessage());
            });
            // Only the two audit fields are written for all matched orders; no account is touched
            // on rejection.
            this.batchUpdateFieldsByIdWithTx(workVOS,"auditStatus","auditMessage");
            return null;
        }

        //2、【审核通过逻辑】，调用用户账户操作
        List<UserAccountManualWorkVO> updateVOS = new ArrayList<>();
        // Collects the entity ids of orders whose account call threw. A trailing comma is added
        // after each id and trimmed at the end.
        StringBuffer tipsMsg = new StringBuffer();
        workVOS.forEach(x -> {
            x.setAuditStatus(u.getAuditStatus());
            x.setAuditMessage(u.getAuditMessage());
            AccountDTO accountParam = new AccountDTO();
            accountParam.setEntityId(x.getEntityId());
            accountParam.setUniqueIdentification(x.getUniqueIdentification());
            accountParam.setAmount(x.getChangeAmount());
            accountParam.setProcessType(x.getProcessType());
            accountParam.setSysCode(x.getSysCode());
            // changeDetail is stored as JSON text when the order is created; a null detail leaves
            // processDetail null here.
            accountParam.setProcessDetail(JSONObject.parseObject(x.getChangeDetail()));
            try {
                    //操作账户
                    AccountDTO processAccount = userFacade.processAccount(accountParam);
                    // Once its account call succeeded the order is saved as approved, whatever
                    // fails after; failed ones keep their previous audit status.
                    updateVOS.add(x);
                    Long userId = accountParam.getEntityId();
                    // channelCode is read from the same stored detail JSON and selects the mall
                    // channels passed to the member level update.
                    String channelCode = (String) JSONObject.parseObject(x.getChangeDetail()).get("channelCode");
                    List<MallSysRelevanceChannelPO> channelPOList = mallSysService.getchannelPOListByChannel(channelCode);
                    //结算跟进会员等级
                    if (AccountTypeEnum.isGrowth(processAccount.getFlow().getType(), processAccount.getFlow().getSubType(), processAccount.getFlow().getEntityType())) {
                        ucMembershipLevelService.updateUserMemberLevelWithTx(userId, accountParam.getProcessType(), processAccount.getAfter().getBalanceAmount(), processAccount.getAccountFlowId(),channelPOList,channelCode);
                        // Drops the company's cached member type data after a level update, so
                        // later reads reload it.
                        baseProxy.removeByCompanyId(SystemContext.getCompanyId().toString(), CacheEnum.MEMBER_TYPE.getContent());
                }
                //发送短信通知
                threadPoolExecutor.execute(() -> {
                //发送通知

                int amount = accountParam.getAmount().intValue();
                String changeDetail = accountParam.getProcessDetail().getString("opeReason");
                Integer processType = processAccount.getProcessType();
                UserInfo userInfo = UserContainer.getUserInfo(userId);
                String mobile = userInfo.getMobile();
                Map<Integer, String> processTypeNodeCodeMap = new HashMap<>();
                processTypeNodeCodeMap.put(ProcessTypeEnum.FORCE_ADD_POINT.getType(), "SEND_POINTS|{积分}");
                processTypeNodeCodeMap.put(ProcessTypeEnum.FORCE_MINUS_POINT.getType(), "SUBTRACT_POINTS|{积分}");
                processTypeNodeCodeMap.put(ProcessTypeEnum.FORCE_ADD_GROWTH.getType(), "SEND_GROWTH|{成长值}");
                processTypeNodeCodeMap.put(ProcessTypeEnum.FORCE_MINUS_GROWTH.getType(), "SUBTRACT_GROWTH|{成长值}");
                // Each value packs "node code|placeholder", e.g. FORCE_ADD_POINT gives node
                // SEND_POINTS with the amount under {积分}. Other process types send no SMS.
                String nodeCode = processTypeNodeCodeMap.get(processType);
                if (nodeCode == null) {
                    return;
                }
                String[] split = nodeCode.split("\\|");
                Map<String, String> param = new HashMap<>();
                param.put("{用户名}", mobile);
                param.put("{理由}", changeDetail);
                param.put(split[1], Integer.toString(amount));
                socialFacade.sendSms(userId, mobile, split[0], param);
                });
            } catch (Exception e) {
                //异常不影响其他用户
                OdyExceptionFactory.log(e);
                // For failing users 11 and 12 the buffer reads "11,12," and the returned text ends
                // with "11,12".
                tipsMsg.append(x.getEntityId()).append(",");
                logger.error("用户:{}账户流水操作失败，{}", x.getEntityId(), e.getMessage(), e);
            }
        });
        if(CollectionUtils.isNotEmpty(updateVOS)){
            // Saves approved status and message only for orders whose account call succeeded.
            this.batchUpdateFieldsByIdWithTx(updateVOS, "auditStatus", "auditMessage");
        }
        if(tipsMsg.length() > 0){
            tipsMsg.deleteCharAt(tipsMsg.length() - 1);
            return  "以下用户由于账户流水操作失败导致审核失败:" + tipsMsg.toString();
        }
        return null;
    }

    @Override
    public Long[] addManuallWorkWithTx(UserAccountManualWorkDTO u) throws Exception {
        List<UserAccountManualWorkDTO> addList = new ArrayList<>();
        //1、入表保存审核工单
        Set<Long> ids = new LinkedHashSet<>();
        // Each piece must parse as a Long; otherwise Long.valueOf throws and no order is created.
        String[] split = u.getEntityIdStr().split(",");
        for(String idStr :split){
            Long id = Long.valueOf(idStr);
            // The LinkedHashSet drops repeats but keeps first-seen order, so "5,3,5" yields orders
            // for 5 then 3.
            ids.add(id);
        }
        List<Long> tempIds = new ArrayList<>();
        tempIds.addAll(ids);
        if(RuleConstant.GROWTH_MANUALL_WORK_TYPE.contains(u.getProcessType())){
            // Runs before anything is inserted, so one conflicting user blocks the whole batch.
            checkUserManuallWorkExists(tempIds);
        }
        for(Long s : tempIds){
            UserAccountManualWorkDTO oneParam = new UserAccountManualWorkDTO();
            // Every order in the batch shares the same detail, amount, type, sysCode and
            // identification; only entityId differs.
            JSONObject processDetail = u.getProcessDetail();
            if(processDetail != null){
                oneParam.setChangeDetail(processDetail.toJSONString());
            }
            oneParam.setSysCode(u.getSysCode());
            oneParam.setChangeAmount(u.getChangeAmount());
            oneParam.setProcessType(u.getProcessType());
            oneParam.setUniqueIdentification(u.getUniqueIdentification());
            oneParam.setEntityId(s);
            // New orders start at AUDIT_STATUS_1, as opposed to the AUDIT_STATUS_3 that
            // batchAuditWithTx treats as rejection.
            oneParam.setAuditStatus(InterestsConstant.AUDIT_STATUS_1);
            addList.add(oneParam);
        }
        if(CollectionUtils.isNotEmpty(addList)){
            // Returns the ids from batchAddWithTx for the inserted orders.
            return this.batchAddWithTx(addList);
        }
        return null;
    }

    @Override
    public void checkUserManuallWorkExists(List<Long> userIdList){
        UUserVO updGradeUserVO = new UUserVO();
        // Scoped to the session's company and to the growth process types in
        // RuleConstant.GROWTH_MANUALL_WORK_TYPE.
        updGradeUserVO.setCompanyId(SessionHelper.getCompanyId());
        updGradeUserVO.setUserIdList(userIdList);
        updGradeUserVO.setProcessTypes(RuleConstant.GROWTH_MANUALL_WORK_TYPE);
        // 检查用户工单是否存在
        List<UserAccountManualWorkVO>existsList = this.mapper.listExistsUserGrowthAccountInfo(updGradeUserVO);
        if(CollectionUtils.isNotEmpty(existsList)){
            String format = MessageFormat.format(ErrorCodeEnum.ADJUST_MEMBER_LEVEL_ERROR.getMessage(), existsList.get(0).getNickName());
            // Only the first match is reported, by its nickname, under business code 120120.
            throw OdyExceptionFactory.businessException("120120",existsList.get(0).getNickName());
        }
    }
}
