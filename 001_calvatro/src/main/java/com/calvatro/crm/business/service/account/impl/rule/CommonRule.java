/*
 * Simplest rule: the configured non-negative "value" is returned as the point without reading the
 * caller's parameters.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;

import org.springframework.stereotype.Service;

/**
 * @description: 默认规则，积分取规则配置值
 **/
@Service("commonRule")
public class CommonRule extends AbstractRule{

    /**
     * 简单默认规则,校验参数
     * @param ruleDetail 规则详情
     */
    @Override
    public void doValidRuleDetail(JSONObject ruleDetail) {
        // Only requires "value" to be present and not negative.
        checkBigDecimal("value",ruleDetail);
    }

    /**
     * 默认规则，积分取规则配置值
     * @param ruleDetail 规则详情
     * @param dto  匹配参数
     */
    @Override
    public MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {
        // Copies the configured value straight into the DTO; dto.getParam is not consulted.
        dto.setPoint(ruleDetail.getBigDecimal("value"));
        dto.setMatchSuccess(true);
        return dto;
    }
}
