/*
 * Awards sign-in points in one of two modes. Type 1 pays a fixed value on every match. Type 2
 * holds a list of tiers, each with a day and a value, and pays the tier for the longest streak the
 * member has reached. Validation rejects any other type, and matching returns the DTO unchanged
 * for it.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.service.interests.UserInterestsService;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 签到积分配置
 *
 */
@Service("signRule")
public class SignRule extends AbstractRule {

    @Autowired
    private UserInterestsService userInterestsService;

    private final int fixed = 1;
    private final int differential = 2;

    @Override
    public void doValidRuleDetail(JSONObject ruleDetail) {
        Integer type = checkInteger("type", ruleDetail);
        if (Objects.equals(type, fixed)) {
            checkBigDecimal("value", ruleDetail);
        } else if (Objects.equals(type, differential)) {
            // Tier days must be integers and unique, so the largest qualifying day chosen during
            // matching is unambiguous.
            JSONArray value = checkArrayNull("value", ruleDetail);
            checkArrayInteger("day", value);
            checkArrayValue("value", value);
            checkArrayDuplicate("day", value);
        } else {
            throw OdyExceptionFactory.businessException("120087");
        }
    }

    @Override
    public MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {

        Integer type = ruleDetail.getInteger("type");
        if (Objects.equals(type, fixed)) {
            //匹配成功
            dto.setMatchSuccess(true);
            dto.setPoint(ruleDetail.getBigDecimal("value"));
        } else if (Objects.equals(type, differential)) {
            List<JSONObject> values = ruleDetail.getJSONArray("value").toJavaList(JSONObject.class);
            // continueSignNum and userId must both be present in the param, otherwise CrmException
            // with PARAM_IS_NULL is thrown.
            Optional<JSONObject> param = Optional.ofNullable(dto.getParam());
            //入参获取連續簽到天数和用戶id
            Integer continueSignNum = param.map(i -> i.getInteger("continueSignNum"))
                .orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));
            Long userId = param.map(i -> i.getLong("userId"))
                .orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));
            // Keeps the tiers whose day is at most the streak and takes the largest. Tiers 1→5,
            // 3→10 and 7→20 with a streak of 5 pay 10. A streak of 0 matches no tier and leaves
            // matchSuccess unset.
            values.stream()
                .filter(i -> {
                    Integer day = i.getInteger("day");
                    return day <= continueSignNum;
                })
                .max(Comparator.comparing(i -> i.getInteger("day")))
                .ifPresent(i -> {
                    //匹配成功
                    dto.setMatchSuccess(true);
                    dto.setPoint(i.getBigDecimal("value"));
                });
        }

        return dto;
    }


}
