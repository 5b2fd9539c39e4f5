package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.crm.model.account.dto.RuleTypeDTO;

/**
 * 规则接口
 *
 */
public interface Rule {

    /**
     * 校验规则配置
     * @param ruleDetail
     */
    void validRuleDetail(JSONObject ruleDetail);

    /**
     * 计算积分值
     * @param dto param入参, point计算结果, matchSuccess是否规则匹配
     * @return dto
     */
    MatchRuleDTO matchRule(MatchRuleDTO dto, RuleTypeDTO ruleType);

    /**
     * 计算积分值
     * @param dto param入参, point计算结果, matchSuccess是否规则匹配
     * @return dto
     */
    MatchRuleDTO matchRuleBySysCode(MatchRuleDTO dto, RuleTypeDTO ruleType);
}
