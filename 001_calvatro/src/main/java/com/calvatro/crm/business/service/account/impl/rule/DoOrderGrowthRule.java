/*
 * Computes growth value for an order as a per-channel percentage of the order amount. The rule
 * detail holds a channelCodes list, a values list in the same order and the eligible member types.
 * The caller's param supplies orderAmount, channelCode and userId. The DTO's mallSysCode picks a
 * position in channelCodes, and the user's member type, looked up by user and channel, must be
 * listed. The percentage at that position then yields the point.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.mapper.user.UUserChannelMapper;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 消费成长值规则
 **/
@Service("doOrderGrowthRule")
public class DoOrderGrowthRule extends AbstractRule {
    @Autowired
    private UUserIdentityManage uUserIdentityManage;
    @Resource
    MemberTypeService memberTypeService;

    @Resource
    UUserChannelMapper uUserChannelMapper;

    /**
     * 消费成长值
     * @param ruleDetail 规则详情
     */
    @Override
    public void doValidRuleDetail(JSONObject ruleDetail) {
        checkArrayNull("mallSysCode",ruleDetail);
        checkArrayNull("memberTypes",ruleDetail);
        checkArrayNull("values",ruleDetail);
    }


    /**
     * 消费成长值匹配
     * @param ruleDetail 规则详情
     * @param dto  匹配参数
     */
    @Override
    public MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {

        //消费金额、消费渠道、用户id
        Optional<JSONObject> param = Optional.ofNullable(dto.getParam());

        // Each required field throws CrmException PARAM_IS_NULL when the param object is null or
        // the key is absent.
        BigDecimal orderAmount = param.map(i -> i.getBigDecimal("orderAmount")).orElseThrow(() -> {
            throw new CrmException(ErrorCodeEnum.PARAM_IS_NULL);
        });

        String channelCode = param.map(i -> i.getString("channelCode")).orElseThrow(() -> {
            throw new CrmException(ErrorCodeEnum.PARAM_IS_NULL);
        });

        Long userId = param.map(i -> i.getLong("userId")).orElseThrow(() -> {
            throw new CrmException(ErrorCodeEnum.PARAM_IS_NULL);
        });

        logger.debug("开始计算下单赠送成长值规则，用户ID：{}，订单金额：{}，渠道：{}",userId,orderAmount,channelCode);

        // Looked up before the rule detail is read, so this call runs even when mallSysCode is
        // null and no point is computed.
        MemberTypeVO userMemberType = memberTypeService.getPOByUserId(userId,channelCode);


        // A missing channelCodes array becomes an empty list, so indexOf returns -1 and nothing
        // matches.
        List<String> channelCodes = Optional.ofNullable(ruleDetail.getJSONArray("channelCodes"))
                .map(a -> a.toJavaList(String.class)).orElse(Collections.emptyList());
        logger.debug("开启的规则支持的渠道为：{}", JSON.toJSONString(channelCodes));

        List<Integer> memberTypes = ruleDetail.getJSONArray("memberTypes").toJavaList(Integer.class);
        logger.debug("开启的规则支持的会员类型为：{}",JSON.toJSONString(memberTypes));

        List<BigDecimal> values = ruleDetail.getJSONArray("values").toJavaList(BigDecimal.class);
        logger.debug("赠送的成长值百分比为：{}",JSON.toJSONString(values));

        // Without a mallSysCode no match is attempted, and the DTO comes back with the flag as the
        // caller left it.
        if(dto.getMallSysCode()!=null){
            int channelCodeIndex = channelCodes.indexOf(dto.getMallSysCode());
            // Both must hold: mallSysCode is listed in channelCodes, and the user's member type is
            // in memberTypes.
            if (!(channelCodeIndex > -1 && memberTypes.contains(userMemberType.getType()) )) {
                return dto;
            }else{
                dto.setMatchSuccess(true);
                // values is read at the same index as channelCodes, so the two arrays must stay
                // aligned.
                BigDecimal value = values.get(channelCodeIndex);
                // Percentage rounded down to a whole number: amount 259.90 at value 5 gives 259.90
                // * 5 / 100 = 12.995, stored as 12.
                BigDecimal point = orderAmount
                        .multiply(value).divide(new BigDecimal("100"),0,BigDecimal.ROUND_DOWN);
                dto.setPoint(point);
                logger.debug("计算结果:{}={}*{}/{} 向上取整",point,orderAmount,value,"100");
            }
        }

        return dto;
    }
}
