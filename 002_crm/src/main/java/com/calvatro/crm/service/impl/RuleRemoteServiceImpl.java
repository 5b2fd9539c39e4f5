/*
 * Forwards point-rule matching requests to RuleService, copying each request into a MatchRuleDTO
 * and the matched result into a RuleMatchPointRuleResponse.
 */
package com.calvatro.crm.service.impl;

import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.annotation.SoaServiceRegister;

import ody.soa.crm.RuleRemoteService;
import ody.soa.crm.request.RuleMatchPointRuleBySysCodeRequest;
import ody.soa.crm.request.RuleMatchPointRuleRequest;
import ody.soa.crm.response.RuleMatchPointRuleResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@SoaServiceRegister(interfaceClass = RuleRemoteService.class)
public class RuleRemoteServiceImpl implements RuleRemoteService {

    @Autowired
    private RuleService ruleService;

    @Override
    public OutputDTO<RuleMatchPointRuleResponse> matchPointRule(InputDTO<RuleMatchPointRuleRequest> inputDTO) {
        // No validation or exception handling happens here, so a null payload or a service failure
        // reaches the caller as an exception.
        MatchRuleDTO result  = ruleService.matchRule(inputDTO.getData().copyTo(new MatchRuleDTO()));
        RuleMatchPointRuleResponse response = new RuleMatchPointRuleResponse().copyFrom(result);
        return response.toOutputDTO();
    }

    @Override
    public OutputDTO<RuleMatchPointRuleResponse> matchPointRuleBySysCode(InputDTO<RuleMatchPointRuleBySysCodeRequest> inputDTO) {
        // Follows the same flow as matchPointRule but goes through matchRuleBySysCode, so the two
        // methods differ only in which service method they call.
        MatchRuleDTO result  = ruleService.matchRuleBySysCode(inputDTO.getData().copyTo(new MatchRuleDTO()));
        RuleMatchPointRuleResponse response = new RuleMatchPointRuleResponse().copyFrom(result);
        return response.toOutputDTO();
    }
}
