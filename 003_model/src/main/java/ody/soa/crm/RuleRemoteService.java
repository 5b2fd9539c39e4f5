package ody.soa.crm;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.crm.request.RuleMatchPointRuleBySysCodeRequest;
import ody.soa.crm.request.RuleMatchPointRuleRequest;
import ody.soa.crm.response.RuleMatchPointRuleResponse;

/**
 * SOA service of point and growth rules.
 */
public interface RuleRemoteService {

    /**
     * Matches the enabled rule of the given type.
     */
    OutputDTO<RuleMatchPointRuleResponse> matchPointRule(InputDTO<RuleMatchPointRuleRequest> input);

    /**
     * Matches the enabled rule of the given type and mall system code.
     */
    OutputDTO<RuleMatchPointRuleResponse> matchPointRuleBySysCode(InputDTO<RuleMatchPointRuleBySysCodeRequest> input);
}
