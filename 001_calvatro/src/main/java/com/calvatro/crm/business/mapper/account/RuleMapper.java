/*
 * Mapper for account rules keyed by Long. Besides the inherited operations, it adds queries driven
 * by a rule DTO or system code for listing, lookup, creation, initialisation, deletion and
 * disabling.
 */
package com.calvatro.crm.business.mapper.account;

import com.calvatro.crm.model.account.dto.RuleDTO;
import com.calvatro.crm.model.account.po.RulePO;
import com.calvatro.crm.model.account.vo.RuleVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

/**
 * <p>
 * 帐户规则 Mapper
 * </p>
 *
 */
public interface RuleMapper extends BaseJdbcMapper<RulePO, Long> {

	List<RuleVO> listRule(RuleDTO ruleDTO);

	/**
	 * Single-row result: MyBatis throws if the query matches more than one rule.
	 */
	RuleVO getActiveRule(RuleDTO ruleDTO);

	List<RuleVO> listRuleBySysCode(String sysCode);

	Long addRule(RulePO rulePO);

	Integer initRule(RuleDTO ruleDTO);

	void delRule(RulePO rulePO);

	List<RuleVO> queryPointRuleByParam(RuleDTO ruleDTO);

	List<RuleVO> queryRuleListByParam(RuleDTO ruleDTO);

	void disableRuleByParam(RuleDTO ruleDTO);
}
