/*
 * Computes one user's yearly settlement for a single account type between the previous settle date
 * and the current one. Sums of added and used amounts come from UUserIdentityMapper over the
 * period. The previous leftover is read from this service's settle table by the previous date's
 * year, month and day. From these it derives the carried-over amount, and when positive it builds
 * a new settle row keyed by the current date. Every intermediate figure is written back onto the
 * SettleDTO, which is returned; the new row is only attached as settle detail, not inserted here.
 */
package com.calvatro.crm.business.service.account.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.mapper.account.UserAccountSettleMapper;
import com.calvatro.crm.business.mapper.user.UUserIdentityMapper;
import com.calvatro.crm.business.service.account.UserAccountSettleManage;
import com.calvatro.crm.model.account.dto.SettleDTO;
import com.calvatro.crm.model.account.dto.SumAccountChangeArgs;
import com.calvatro.crm.model.account.enums.AccountProcessTypeEnum;
import com.calvatro.crm.model.account.po.UserAccountSettlePO;
import com.calvatro.crm.model.account.vo.UserAccountSettleVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserAccountSettleManageImpl extends OdyEntityService<UserAccountSettlePO, UserAccountSettleVO, PageQueryArgs, QueryArgs, UserAccountSettleMapper> implements UserAccountSettleManage {

    @Resource
    private UserAccountSettleMapper mapper;
    @Autowired
    private UUserIdentityMapper uUserIdentityMapper;

    @Override
    protected UserAccountSettleMapper getMapper() {
        return this.mapper;
    }

    @Override
    public SettleDTO processSettle(SettleDTO param) {
        logger.debug("开始处理清算信息，清算类型为：{}", param.getAccountTypeEnum().toString());
        // The calendar first holds the previous settle date, whose parts locate last period's
        // leftover row. It is later reset to the current settle date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(param.getLastYearSettleDate());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        logger.debug("清算日为：{}", param.getSettleDate());
        Long userId = param.getUserId();
        logger.debug("清算用户的id：{}",userId);

        SumAccountChangeArgs args = new SumAccountChangeArgs();
        args.setAccountProcessTypes(AccountProcessTypeEnum.addBalanceTypeList());
        args.setCompanyId(SystemContext.getCompanyId());
        args.setStartTime(param.getLastYearSettleDate());
        args.setEndTime(param.getSettleDate());
        args.setType(param.getAccountTypeEnum().getValue());
        args.setSubType(param.getAccountTypeEnum().getSubType());
        args.setEntityType(param.getAccountTypeEnum().getEntityType());
        args.setEntityId(userId);
        // relId -1 is used for the sums, the leftover lookup and the new row alike, so all three
        // refer to the same kind of record.
        args.setRelId(-1l);
        //本期获得
        BigDecimal addSum = uUserIdentityMapper.sumAccountChangeAmount(args);
        if (addSum == null) {
            addSum = BigDecimal.ZERO;
        }
        param.setAddSum(addSum);
        logger.debug("用户Id：{},本期获得：{}。",userId, addSum);
        //本期使用
        args.setAccountProcessTypes(AccountProcessTypeEnum.subBalanceTypeList());
        BigDecimal subSum = uUserIdentityMapper.sumAccountChangeAmount(args);
        if (subSum == null) {
            subSum = BigDecimal.ZERO;
        }
        param.setSubSum(subSum);
        logger.debug("用户Id：{},本期使用：{}。",userId, subSum);
        //查询上期遗留
        UserAccountSettleVO pointSettle = this.get(
                new Q("balanceAmount")
                        .eq("entityId", userId)
                        .eq("year",year)
                        .eq("month",month)
                        .eq("day",day)
                        .eq("entityType", param.getAccountTypeEnum().getEntityType())
                        .eq("relId", -1l)
                        .eq("type", param.getAccountTypeEnum().getValue())
                        .eq("subType", param.getAccountTypeEnum().getSubType())
        );
        // A user with no previous settle row starts from a zero leftover.
        BigDecimal lastSettle = pointSettle == null ? BigDecimal.ZERO :  pointSettle.getBalanceAmount();
        param.setLastSettle(lastSettle);
        logger.debug("用户Id：{},上期遗留：{}。", userId,lastSettle);
        //扣减上期剩余
        BigDecimal subtract = lastSettle.subtract(subSum);
        param.setSubStract(subtract);
        logger.debug("用户Id：{},上期遗留剩余：{}（上期遗留）-{}（本期使用）={}。",userId, lastSettle,subSum,subtract);
        BigDecimal currentSettle;
        // Old balance is spent first. Example: leftover 100 and used 30 give 70, which is
        // positive, so only this period's additions, say 50, carry over and the 70 is not kept.
        if (subtract.compareTo(BigDecimal.ZERO) > 0) {
            logger.debug("用户Id：{},上期遗留大于0，扣除{}。",userId, subtract);
            currentSettle = addSum;
            logger.debug("用户Id：{},本期遗留等于本期获得：{}。",userId,currentSettle);
        } else {
            logger.debug("用户Id：{},上期遗留小于等于0，不需要清算。", userId);
            // If use exceeded the old balance, the excess eats into new additions. Example:
            // leftover 20, used 50, added 80 gives 80 + (20 − 50) = 50.
            currentSettle = addSum.add(subtract);
            logger.debug("用户Id：{},本期遗留：{}（本期获得）+{}（上期遗留剩余）={}。",userId,addSum,subtract,currentSettle);
        }
        param.setCurrentSettle(currentSettle);
        // A zero or negative result builds no row, leaving settle detail as the caller passed it.
        if (currentSettle.compareTo(BigDecimal.ZERO) > 0) {
            logger.debug("用户Id：{},本期遗留大于0，入库遗留。",userId);
           UserAccountSettlePO insertPointSettle = new UserAccountSettlePO();
           insertPointSettle.setBalanceAmount(currentSettle);
           insertPointSettle.setEntityId(userId);
            // The new row is keyed by this settle date's year, month and day, where the next
            // year's settlement looks for its leftover.
            calendar.setTime(param.getSettleDate());
            insertPointSettle.setYear(calendar.get(Calendar.YEAR));
            insertPointSettle.setMonth(calendar.get(Calendar.MONTH) + 1);
            insertPointSettle.setDay(calendar.get(Calendar.DATE));
           insertPointSettle.setType(param.getAccountTypeEnum().getValue());
           insertPointSettle.setSubType(param.getAccountTypeEnum().getSubType());
           insertPointSettle.setEntityType(param.getAccountTypeEnum().getEntityType());
           insertPointSettle.setRelId(-1l);
           param.setSettleDetail(insertPointSettle);
        }
        return param;
    }
}
