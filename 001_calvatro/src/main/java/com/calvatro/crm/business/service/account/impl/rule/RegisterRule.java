/*
 * Gives the configured registration points on every call. doMatchRule ignores the request param,
 * sets point to value and marks the match successful. Validation only requires value to be a
 * decimal.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.service.interests.UserInterestsService;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 注册积分赠送
 *
 */
@Service("registerRule")
public class RegisterRule extends AbstractRule {

    @Autowired
    private UserInterestsService userInterestsService;


    @Override
    public void doValidRuleDetail(JSONObject ruleDetail) {
        checkBigDecimal("value", ruleDetail);
    }

    @Override
    public MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {
        //直接按照规则配置返回积分
        dto.setPoint(ruleDetail.getBigDecimal("value"));
        //匹配成功
        dto.setMatchSuccess(true);
        return dto;
    }


}
