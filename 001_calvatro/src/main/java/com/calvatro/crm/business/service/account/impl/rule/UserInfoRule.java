/*
 * Gives the configured profile-completion points on every call. doMatchRule ignores the request
 * param, sets point to value and marks the match successful. Validation only requires value to be
 * a decimal.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.service.interests.UserInterestsService;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 完善资料积分配置
 *
 */
@Service("userInfoRule")
public class UserInfoRule extends AbstractRule {

    @Autowired
    private UserInterestsService userInterestsService;


    @Override
    public void doValidRuleDetail(JSONObject ruleDetail) {
        checkBigDecimal("value", ruleDetail);
    }

    @Override
    public MatchRuleDTO doMatchRule(JSONObject  ruleDetail, MatchRuleDTO dto) {
        dto.setPoint( ruleDetail.getBigDecimal("value"));
        dto.setMatchSuccess(true);
        return dto;
    }


}
