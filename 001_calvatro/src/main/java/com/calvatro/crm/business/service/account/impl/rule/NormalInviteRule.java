/*
 * Awards invite points for a registration or an order event. Each case counts only when the
 * request param sets its flag to true and the configuration enables it. Registration is checked
 * first, so when both qualify registerValue is used and orderValue is ignored.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;

import java.util.Objects;

import org.springframework.stereotype.Service;

@Service
public  class NormalInviteRule extends AbstractRule {


    @Override
     MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {
        Boolean registerOn = dto.getParam().getBoolean("registerOn");
        if(Objects.equals(registerOn,true) && ruleDetail.getBoolean("registerOn")){
            dto.setMatchSuccess(true);
            dto.setPoint(ruleDetail.getBigDecimal("registerValue"));
            return dto;
        }
        Boolean orderOn = dto.getParam().getBoolean("orderOn");
        if(Objects.equals(orderOn,true) && ruleDetail.getBoolean("orderOn")){
            dto.setMatchSuccess(true);
            dto.setPoint(ruleDetail.getBigDecimal("orderValue"));
            return dto;
        }

        return dto;
    }

    /**
     * Each value must be a positive integer only when its own flag is on.
     */
    @Override
     void doValidRuleDetail(JSONObject ruleDetail) {
        Boolean registerOn = checkBoolean("registerOn", ruleDetail);
        Boolean orderOn = checkBoolean("orderOn", ruleDetail);
        if(orderOn){
            checkIntegerPositive("orderValue", ruleDetail);
        }
        if(registerOn){
            checkIntegerPositive("registerValue", ruleDetail);
        }
    }
}
