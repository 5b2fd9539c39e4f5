/*
 * Awards points for an order. The rule detail's value array holds per-channel entries of
 * channelCode, amount and value, and the caller's param gives channelCode, userId and orderValue.
 * For the entry matching the order's channel, each full amount step of the order earns value
 * points. That result is then multiplied by the sum of the user's current point from
 * UserInterestsService and the point of a member-feedback rule matched through RuleService, but
 * only when that sum is positive.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.business.service.account.impl.RuleTypeEnum;
import com.calvatro.crm.business.service.interests.UserInterestsService;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 消费送积分类型
 **/
@Service("doOrderRule")
public class DoOrderRule extends AbstractRule {

    @Autowired
    private UserInterestsService userInterestsService;

    /**
     * Its own injected RuleService, used to match the member-feedback rule; the base class's field
     * is private and not reachable here.
     */
    @Autowired
    private RuleService ruleService;



    /**
     * 消费送积分
     * @param ruleDetail 规则详情
     */
    @Override
    public void doValidRuleDetail(JSONObject ruleDetail) {
        // Each entry needs a non-empty channelCode that is unique across entries, plus an amount
        // and a value that are not negative.
        JSONArray values = checkArrayNull("value",ruleDetail);
        checkArrayString("channelCode",values);
        checkArrayDuplicate("channelCode",values);
        checkArrayValue("amount",values);
        checkArrayValue("value",values);
    }


    /**
     * 消费送积分
     * @param ruleDetail 规则详情
     * @param dto  匹配参数
     */
    @Override
    public MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {

        //消费金额、消费渠道、用户id
        Optional<JSONObject> param = Optional.ofNullable(dto.getParam());

        String channelCode = param.map(i -> i.getString("channelCode")).orElseThrow(() -> {
           throw new CrmException(ErrorCodeEnum.PARAM_IS_NULL);
        });

        Long userId = param.map(i -> i.getLong("userId")).orElseThrow(() -> {
           throw new CrmException(ErrorCodeEnum.PARAM_IS_NULL);
        });

        // orderValue is the total that gets divided into amount-sized steps below.
        BigDecimal orderValue = param.map(i -> i.getBigDecimal("orderValue")).orElseThrow(() -> {
           throw new CrmException(ErrorCodeEnum.PARAM_IS_NULL);
        });


        List<JSONObject> values = ruleDetail.getJSONArray("value").toJavaList(JSONObject.class);



        // In a detail that passed doValidRuleDetail, channel codes are unique, so at most one
        // entry sets the point.
        values.forEach(i->{

            if(Objects.equals(i.getString("channelCode"),channelCode)){
                // Only whole steps count: orderValue 250 with amount 100 gives 2 steps, and with
                // value 3 a base point of 6.
                BigDecimal count = orderValue.divide(i.getBigDecimal("amount"), 0, BigDecimal.ROUND_DOWN);
                dto.setPoint(count.multiply(i.getBigDecimal("value")));

                BigDecimal multi = BigDecimal.ZERO;

                //1. 获取用户当前成长（积分）值 个人火力值 客户等级基础成长（积分）值
                BigDecimal userPoint = userInterestsService.getUserPoint(userId);
                if(userPoint != null){
                    multi = multi.add(userPoint);
                }

                //2. js反馈值
                MatchRuleDTO feedBackParam = new MatchRuleDTO();
                feedBackParam.setType(RuleTypeEnum.MEMBER_FEEDBACK.getType());
                feedBackParam.setSubType(RuleTypeEnum.MEMBER_FEEDBACK.getSubType());
                feedBackParam.setEntityType(RuleTypeEnum.MEMBER_FEEDBACK.getEntityType());
                feedBackParam.setParam(dto.getParam());
                MatchRuleDTO feedBackMatchResult = ruleService.matchRule(feedBackParam);
                if(feedBackMatchResult.getMatchSuccess()){
                    multi = multi.add(feedBackMatchResult.getPoint());
                }

                // The multiplier applies only when positive: user point 1 plus feedback 0.5 turns
                // a base of 6 into 9, while a total of zero leaves 6.
                if(multi.compareTo(BigDecimal.ZERO)>0){
                    dto.setPoint(dto.getPoint().multiply(multi));
                }

                dto.setMatchSuccess(true);
                logger.info("Send point {} by {} x ({} + {})to user {}",dto.getPoint(),count,userPoint,feedBackMatchResult.getPoint(),userId);
            }
        });
        return dto;
    }
}
