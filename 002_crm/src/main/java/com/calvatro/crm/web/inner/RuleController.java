/*
 * Exposes one POST endpoint that hands the MatchRuleDTO body to RuleService.matchRule and returns
 * the rule the service matched, wrapped in a success result.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "后台积分规则相关接口", tags = "后台积分规则相关接口")
@RequestMapping("pointRule")
@RestController
public class RuleController{

    @Autowired
    private RuleService ruleService;

    @ApiOperation(value = "匹配具体的积分规则", notes = "匹配具体的积分规则信息，如下单送积分评论送积分等"
    )
    @PostMapping(value = "matchPointRule")
    public BasicResult<MatchRuleDTO> matchPointRule(@RequestBody MatchRuleDTO param){
        // The controller makes no checks: the body goes to the service unchanged, and the
        // service's result is passed back as is.
        MatchRuleDTO result = ruleService.matchRule(param);
        return BasicResult.success(result);
    }
}
