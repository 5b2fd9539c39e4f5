/*
 * Works out how many points a member may spend against an order. Validation accepts only type 1, a
 * fixed money cap, or type 2, a percentage cap. Matching caps the order amount and converts it
 * into whole units with the unitType multiplier. It prices those units at value points each, then
 * shrinks them to what the point balance can pay for. Besides setting point on the DTO, it writes
 * rate, point and orderMoney into the request param object.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 抵现积分配置
 *
 */
@Service("payRule")
public class PayRule extends AbstractRule {

    @Autowired
    private UserFacade userFacade;

    private final int fixed = 1;
    private final int per = 2;

    @Override
    public void doValidRuleDetail(JSONObject ruleDetail) {
        Integer type = checkInteger("type", ruleDetail);
        checkInteger("unitType", ruleDetail);
        if (!Objects.equals(type, fixed) && !Objects.equals(type, per)) {
            throw OdyExceptionFactory.businessException("120087");
        }
        checkBigDecimal("value", ruleDetail);
        checkBigDecimal("max", ruleDetail);
        checkArrayNull("mallSysCode", ruleDetail);
    }

    @Override
    public MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {
        Optional<JSONObject> param = Optional.ofNullable(dto.getParam());
        // The same object as dto.getParam(), so the puts at the end of the method update the
        // caller's param.
        JSONObject jsonObject = param.orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));
        String channelCode = param.map(i -> i.getString("channelCode"))
                .orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));
        BigDecimal orderValue = param.map(i -> i.getBigDecimal("orderValue"))
                .orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));

        BigDecimal balanceAmount = param.map(i -> i.getBigDecimal("totalPoint"))
                .orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));

        Long userId = param.map(i -> i.getLong("userId"))
                .orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));


        // Unlike a rule that treats an empty list as open, an absent or empty channelCodes list
        // here matches no channel, and the DTO is returned without a point.
        List<String> channelCodes = Optional.ofNullable(ruleDetail.getJSONArray("channelCodes"))
                .map(a -> a.toJavaList(String.class)).orElse(Collections.emptyList());
        Integer unitType = ruleDetail.getInteger("unitType");
        Integer type = ruleDetail.getInteger("type");
        BigDecimal max = ruleDetail.getBigDecimal("max");
        BigDecimal value = ruleDetail.getBigDecimal("value");
        logger.debug("触发积分抵扣计算");
        logger.debug("入参：{}", JSON.toJSONString(dto.getParam()));
        logger.debug("积分规则：{}", ruleDetail.toJSONString());

        //判断入参渠道是否在规则配置的渠道中
        if (channelCodes.contains(channelCode)) {
            logger.debug("渠道匹配成功，开始计算");
            logger.debug("用户：{}，的剩余可用积分为：{}", userId, balanceAmount);

            // For type 2, orderValue 85.37 with max 50 gives 85.37 × 50 / 100 = 42.685, cut down
            // to 42.68. That is below the order value, so it becomes the cap.
            BigDecimal orderMoney;
            //计算可抵扣金额
            if(Objects.equals(type, fixed)){
                //计算可抵扣的金额，取下单金额和规则配置的最大可抵扣金额的最小值
                orderMoney = orderValue.min(max);
                logger.debug("规则模式为固定上限，可抵扣金额为{}", orderMoney);
            } else if (Objects.equals(type, per)) {
                //计算可抵扣的金额，取下单金额和规则配置的最大可抵扣的百分比中的最小值
                orderMoney = orderValue.min(orderValue.multiply(max).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_DOWN));
                logger.debug("规则模式为按比例上限，可抵扣比例为{}%，可抵扣金额为{}", max, orderMoney);
            } else {
                //既不是固定上限配置，也不是按比例上限，不进行计算
                return dto;
            }
            //按单位（元、角、分）换算金额
            orderMoney = orderMoney.multiply(new BigDecimal(unitType)).setScale(0, BigDecimal.ROUND_DOWN);
            // The multiplication above drops fractional units, so with unitType 100 the 42.68 cap
            // becomes 4268. The label is only used in logs, where any unitType other than 1 or 10
            // reads as 分.
            String unitTypeStr = unitType == 1 ? "元" : unitType == 10 ? "角" : "分";
            logger.debug("经过单位换算后的金额为：{}{}", orderMoney,unitTypeStr);

            BigDecimal point = orderMoney.multiply(value);
            logger.debug("抵扣全部可抵扣的金额需要积分：{}", point);
            // Continuing the example, value 2 needs 8536 points. A balance of 5001 shrinks the
            // units to 5001 / 2 rounded down, which is 2500 and costs 5000 points, so the point
            // never exceeds the balance.
            if(point.compareTo(balanceAmount) > 0){
                logger.debug("积分余额不足以抵扣全部可抵扣的金额，重新计算可抵扣的金额");
                orderMoney = balanceAmount.divide(value, 0, BigDecimal.ROUND_DOWN);
                //重新计算所需积分
                point = orderMoney.multiply(value);
                logger.debug("重新计算后可抵扣金额为：{}{},需要的积分为：{}",orderMoney,unitTypeStr,point );
            }
            //输出结果
            dto.setMatchSuccess(true);
            dto.setPoint(point);

            //输出汇总结果
            //1元需要几个积分，将设置的比例按单位换算成按元计算
            BigDecimal rate = value.multiply(new BigDecimal(unitType));
            // rate is points per yuan, so value 2 with unitType 100 gives 200. orderMoney is
            // converted back to yuan with two decimals: 2500 / 100 = 25.00.
            jsonObject.put("rate", rate);
            //抵扣的积分
            jsonObject.put("point", point);
            //可抵扣金额换算回元
            orderMoney = orderMoney.divide(new BigDecimal(unitType), 2, BigDecimal.ROUND_DOWN);
            jsonObject.put("orderMoney", orderMoney);
            logger.debug("最终计算结果，抵扣1元需要{}积分，目前可抵扣的金额为{}元，需要使用积分{}", rate,orderMoney, point);
        }

        return dto;
    }
}
