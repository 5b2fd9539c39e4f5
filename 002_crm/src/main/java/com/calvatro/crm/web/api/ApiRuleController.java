/*
 * Serves the api/rule endpoints for points and growth-value rules, passing the work on to
 * RuleService. Adding and updating both validate through checkoutRule, then turn paramJson into
 * the string param field before saving. saveBasicSetting also turns paramJson into a string but
 * skips checkoutRule, checking only that required fields are present. The remaining endpoints pass
 * queries and status changes straight to the service.
 */
package com.calvatro.crm.web.api;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.model.account.dto.RuleDTO;
import com.calvatro.crm.model.account.po.RulePO;
import com.calvatro.crm.model.account.vo.RuleVO;
import com.calvatro.crm.model.common.enums.TinyTypeEnum;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "后台积分成长值规则相关接口", tags = "后台积分成长值规则相关接口")
@RequestMapping("api/rule")
@RestController
public class ApiRuleController {

    @Autowired
    private RuleService ruleService;

    @ApiOperation(value = "根据不同类型查询规则信息", notes = "后台查询规则(积分or成长值)使用，根据不同类型查询规则信息")
    @PostMapping("getRuleByType")
    public BasicResult<RuleVO> getPointRuleByType(@RequestBody RuleVO param) throws Exception {
        // Looks up a single rule matching type, subType and entityType, and only with status YES;
        // the query also names the fields id and param.
        RuleVO pointRule = ruleService.get(new Q("id", "param")
                .eq("type", param.getType())
                .eq("subType",param.getSubType())
                .eq("status", TinyTypeEnum.YES.getValue())
                .eq("entityType",param.getEntityType()));
        return BasicResult.success(pointRule);
    }

    @ApiOperation(value = "更新规则信息", notes = "后台规则编辑页面使用，根据id编辑已有规则信息")
    @PostMapping("updateRule")
    public BasicResult updatePointRule(@RequestBody RulePO param) throws Exception {
        // A null body throws a business exception, which stops the flow before checkoutRule reads
        // paramJson.
        if (Objects.isNull(param)) {
            throw OdyExceptionFactory.businessException("入参数据为空");
        }
        checkoutRule(param);
        // Validation runs on paramJson first; only then is it written as a JSON string into param,
        // the field the service saves.
        param.setParam(param.getParamJson().toJSONString());
        ruleService.updateWithTx(param);
        return BasicResult.success();
    }

    @ApiOperation(value = "新增规则信息", notes = "后台积分规则页面使用，新增规则")
    @PostMapping("addRule")
    public BasicResult addPointRule(@RequestBody RulePO param) throws Exception {
        if (Objects.isNull(param)) {
            throw OdyExceptionFactory.businessException("入参数据为空");
        }
        // Validation runs on both add and updateRule through checkoutRule.
        checkoutRule(param);
        param.setParam(param.getParamJson().toJSONString());
        ruleService.addWithTx(param);
        return BasicResult.success();
    }

    @ApiOperation(value = "变更积分规则状态", notes = "后台积分规则页面使用，更新规则的状态")
    @PostMapping("updateRuleStatus")
    public BasicResult updatePointRuleStatus(@RequestBody RulePO param) throws Exception {
        // Only the id is checked here; a missing id throws business exception 120000 before the
        // service is called.
        if(param.getId()== null){
            throw OdyExceptionFactory.businessException("120000");
        }
        ruleService.updatePointRuleStatusWithTx(param);
        return BasicResult.success();
    }

    @ApiOperation(value = "分页查询积分规则信息", notes = "后台积分规则页面使用，列表显示")
    @PostMapping("listRulePage")
    public BasicResult<List<RuleVO>> listRulePage(@RequestBody RuleDTO param) throws Exception {
        PageVO<RuleVO> result = ruleService.listRulePage(param);
        return BasicResult.success(result.getList(), result.getTotal());
    }

    @ApiOperation(value = "基础设置保存")
    @PostMapping("saveBasicSetting")
    public BasicResult saveBasicSetting(@RequestBody RulePO param) throws Exception {
        // Unlike the add and update endpoints, missing input returns a fail result rather than
        // throwing; channelCode and paramJson are both required.
        if(null == param || null == param.getChannelCode() || null==param.getParamJson()){
            return BasicResult.fail("入参为空");
        }
        param.setParam(param.getParamJson().toJSONString());
        ruleService.saveBasicSetting(param);
        return BasicResult.success();
    }


    @ApiOperation(value = "获取基础设置信息", notes = "获取基础设置信息")
    @PostMapping("listRule")
    public BasicResult<List<RuleVO>> listRule(@RequestBody RuleDTO param) throws Exception {
        // mallSysCode is required; without it, business exception 120000 is thrown.
        if(param.getMallSysCode() == null){
            throw OdyExceptionFactory.businessException("120000");
        }
        PageVO<RuleVO> result = ruleService.listRule(param);
        return BasicResult.success(result.getList(), result.getTotal());
    }


    /**
     * Has no Swagger description; it passes the DTO to the service unchanged and returns its
     * result.
     */
    @PostMapping("getActiveRule")
    public BasicResult<RuleVO> getActiveRule(@RequestBody RuleDTO param) throws Exception {
        RuleVO result = ruleService.getActiveRule(param);
        return BasicResult.success(result);
    }

    @ApiOperation(value = "根据id查询规则信息", notes = "后台积分规则相关页面使用，如编辑查看，根据id查询规则信息")
    @PostMapping("getPointRuleById")
    public BasicResult<RuleVO> getPointRule(@RequestBody RuleVO param) throws Exception {
        RuleVO pointRule = ruleService.getById(param.getId());
        return BasicResult.success(pointRule);
    }
     /**
      * Throws business exception 783010 for an overlong name and 783011 for a bad rule value; both
      * add and update call it before serializing.
      */
     void checkoutRule(RulePO param){
        // Names longer than 20 characters are rejected; a null name, as a partial update sends,
        // keeps the stored one.
        if(param.getName() != null && param.getName().length()>20){
            throw OdyExceptionFactory.businessException("783010");
        }
        JSONObject jsonParam =  param.getParamJson();
        // Values are checked only when paramJson has a "values" key; otherwise the method returns
        // without further checks.
        if (jsonParam.containsKey("values") ) {
            // Only string values are checked here; other values, such as the like rule's steps
            // with count and value, are left to the rule's own validation.
            List<Object> rules = (List<Object>) jsonParam.get("values");
            // Each entry is checked as text: exactly "0" or anything containing "-", such as "-5",
            // is rejected, while "5" or "0.5" passes.
            for(int i=0;i<rules.size();i++){
                if(rules.get(i) instanceof String value && (value.contentEquals("0")||value.contains("-"))){
                    //规则值不能为0和负数
                    throw OdyExceptionFactory.businessException("783011");
                }
            }
        }
     }
}
