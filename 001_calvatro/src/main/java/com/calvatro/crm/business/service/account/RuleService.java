package com.calvatro.crm.business.service.account;

import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.crm.model.account.dto.RuleDTO;
import com.calvatro.crm.model.account.po.RulePO;
import com.calvatro.crm.model.account.vo.RuleVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;
import java.util.Map;

/**
 * Point and growth rules (帐户规则): their upkeep and the matching of a rule to an account event.
 * Add and update take the rule PO itself.
 */
public interface RuleService extends IBaseService<Long, RulePO, RulePO, RuleVO, PageQueryArgs, QueryArgs> {

    /**
     * Matches the enabled rule of the request's type, subType and entityType; the result carries
     * matchSuccess and what the rule computed (point, param).
     */
    MatchRuleDTO matchRule(MatchRuleDTO param);

    /**
     * As {@link #matchRule}, among the enabled rules of the request's mall system code.
     */
    MatchRuleDTO matchRuleBySysCode(MatchRuleDTO param);

    /**
     * The first enabled rule whose mall system codes hold the given code; matchSuccess when it has
     * params.
     */
    MatchRuleDTO matchRuleBySysCode(String mallSysCode);

    /**
     * Saves the basic setting of a channel: adds it when the channel has none, else updates it.
     */
    void saveBasicSetting(RulePO param);

    /**
     * Enables or disables a rule; enabling disables the other rules of its type and mall system.
     */
    void updatePointRuleStatusWithTx(RulePO param);

    /**
     * One page of the rules of the current company that match the filters.
     */
    PageVO<RuleVO> listRulePage(RuleDTO param);

    /**
     * The rules that match the filters, as a page of the paging started by the caller.
     */
    PageVO<RuleVO> listRule(RuleDTO param);

    /**
     * The one active rule that matches the filters.
     */
    RuleVO getActiveRule(RuleDTO param);

    /**
     * Status of the basic growth rule of the entity type and its date: now plus the configured
     * period (add), or the start of the day that period ago; empty when there is no such rule.
     */
    Map<String, Object> getBasicConfig(Integer entityType, Boolean add);

    /**
     * The rules that match the filters of the DTO.
     */
    List<RuleVO> queryRuleListByParam(RuleDTO param);
}
