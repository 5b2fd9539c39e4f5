/*
 * Template base for point and growth rules: concrete rules supply doValidRuleDetail and
 * doMatchRule, and this class wraps them with a null check and with the lookup of the enabled rule
 * record. matchRule and matchRuleBySysCode both clear the match flag on the incoming MatchRuleDTO
 * and load the rule's param JSON through RuleService. They then hand the parsed JSON and the same
 * DTO to doMatchRule, which fills in the point and sets the flag on a hit. Each protected check
 * helper reads one key from a JSON object and throws business error 120087 when it is missing or
 * out of range, so a subclass can validate each field in one line.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.crm.model.account.dto.RuleDTO;
import com.calvatro.crm.model.account.dto.RuleTypeDTO;
import com.calvatro.crm.model.account.vo.RuleVO;
import com.calvatro.crm.model.common.enums.TinyTypeEnum;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.support.base.db.Q;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description: 规则模板
 **/
public abstract class AbstractRule implements Rule{


    /**
     * Created with getClass, so messages are logged under the concrete subclass's name rather than
     * AbstractRule.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private IProjectLock iProjectLock;

    @Autowired
    private RuleService ruleService;

    @Autowired
    private BaseProxy baseProxy;

    /**
     * 具体计算规则
     * @param ruleDetail 规则详情
     * @param dto  匹配参数
     */
    abstract MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto);


    /**
     * 模板规则，校验积分规则
     * @param ruleDetail 规则详情
     */
    abstract void doValidRuleDetail(JSONObject ruleDetail);

    @Override
    public void validRuleDetail(JSONObject ruleDetail) {
        // A null detail is rejected here with error 120086, so doValidRuleDetail implementations
        // can assume a non-null object.
        if (ruleDetail == null) {
            //规则不能为空
            throw OdyExceptionFactory.businessException("120086");
        }
        doValidRuleDetail(ruleDetail);
    }

    @Override
    public MatchRuleDTO matchRule(MatchRuleDTO dto,RuleTypeDTO ruleType) {
        // The flag is cleared first so that a DTO returned early, when no enabled rule exists,
        // reports no match; subclasses set it to true only on a hit.
        dto.setMatchSuccess(false);
        // Looks up the single enabled rule (status YES) for the caller's type, subType and
        // entityType; a null result ends the match early.
        RuleVO pointRule = ruleService.get(new Q("param")
                .eq("type", ruleType.getType())
                .eq("subType", ruleType.getSubType())
                .eq("status", TinyTypeEnum.YES.getValue())
                .eq("entityType", ruleType.getEntityType()));
        if(pointRule ==null){
            logger.debug("未获取到匹配规则");
            return dto;
        }
        // The rule's param holds the detail as a JSON string, parsed here into the JSONObject each
        // subclass reads.
        return doMatchRule(JSON.parseObject(pointRule.getParam()),dto);
    }

    @Override
    public MatchRuleDTO matchRuleBySysCode(MatchRuleDTO dto,RuleTypeDTO ruleType) {
        dto.setMatchSuccess(false);
        RuleDTO param = new RuleDTO();
        param.setType(ruleType.getType());
        param.setSubType(ruleType.getSubType());
        param.setStatus(TinyTypeEnum.YES.getValue());
        param.setEntityType(ruleType.getEntityType());
        // Unlike matchRule, this query also filters on the DTO's mallSysCode.
        param.setMallSysCode(dto.getMallSysCode());
        List<RuleVO> pointRules = ruleService.queryRuleListByParam(param);
        // A null or empty result list is treated the same way, as no rule, and the DTO comes back
        // unmatched.
        if(pointRules == null || pointRules.isEmpty()){
            logger.debug("未获取到匹配规则");
            return dto;
        }
        // When several rules match, only the first one in the returned list is applied.
        return doMatchRule(JSON.parseObject(pointRules.get(0).getParam()),dto);

    }


    protected JSONArray checkArrayNull(String key,JSONObject valueJson){
        JSONArray values = valueJson.getJSONArray(key);
        if(values  == null) {
            //规则不正确
            throw OdyExceptionFactory.businessException("120087");
        }
        return values;
    }

    /**
     * Same as checkArrayNull but also rejects an empty array: [] throws here, while checkArrayNull
     * would return it.
     */
    protected JSONArray checkArrayEmpty(String key,JSONObject valueJson){
        JSONArray values = valueJson.getJSONArray(key);
        if(values  == null || values.size() == 0) {
            //规则不正确
            throw OdyExceptionFactory.businessException("120087");
        }
        return values;
    }

    protected BigDecimal checkBigDecimal(String key,JSONObject valueJson){

        BigDecimal value = valueJson.getBigDecimal(key);
        // Zero passes; only missing or negative values are rejected, so -1 throws but 0 is
        // returned.
        if (value == null || value.compareTo(BigDecimal.ZERO) < 0) {
            throw OdyExceptionFactory.businessException("120087");
        }
        return value;
    }

    protected Integer checkInteger(String key,JSONObject valueJson){
        Integer value = valueJson.getInteger(key);
        if (value == null) {
            throw OdyExceptionFactory.businessException("120087");
        }
        return value;
    }

    protected Integer checkIntegerPositive(String key,JSONObject valueJson){
        Integer value = valueJson.getInteger(key);
        if (value == null) {
            throw OdyExceptionFactory.businessException("120087");
        }
        // Checked after the null test, so the returned value is at least 1.
        if(value <=0){
            throw OdyExceptionFactory.businessException("120087");
        }
        return value;
    }

    protected Boolean checkBoolean(String key,JSONObject valueJson){
        Boolean value = valueJson.getBoolean(key);
        if (value == null) {
            throw OdyExceptionFactory.businessException("120087");
        }
        return value;
    }


    protected String checkString(String key,JSONObject valueJson){
        String value = valueJson.getString(key);
        // Empty strings fail as well as absent keys; a string of spaces passes.
        if (value == null || Objects.equals(value,"")) {
            throw OdyExceptionFactory.businessException("120087");
        }
        return value;
    }

    protected Date checkDate(String key,JSONObject valueJson){
        Date value = valueJson.getDate(key);
        if (value == null) {
            throw OdyExceptionFactory.businessException("120087");
        }
        return value;
    }



    protected void checkArrayValue(String key,JSONArray values){

        // Each element is converted to a JSONObject and checked for the key; the first failing
        // element throws and stops the loop.
        List<JSONObject> jsonObjects = values.toJavaList(JSONObject.class);
        jsonObjects.forEach(i->checkBigDecimal(key,i));

    }

    protected void checkArrayInteger(String key,JSONArray values){
        List<JSONObject> jsonObjects = values.toJavaList(JSONObject.class);
        jsonObjects.forEach(i->checkInteger(key,i));
    }

    protected void checkArrayString(String key,JSONArray values){
        List<JSONObject> jsonObjects = values.toJavaList(JSONObject.class);
        jsonObjects.forEach(i->checkString(key,i));
    }

    protected void checkArrayDuplicate(String key,JSONArray values){
        List<JSONObject> jsonObjects = values.toJavaList(JSONObject.class);
        // Values for the key are collected into a set, so any repeat makes the set smaller than
        // the element count. For counts [1, 2, 1] the set has 2 entries against 3 elements, so it
        // throws. Elements lacking the key all map to null, so two of them also count as a
        // duplicate.
        Set<Integer> collect = jsonObjects.stream().map(i -> i.getInteger(key)).collect(Collectors.toSet());
        if(collect.size()!=jsonObjects.size()){
            throw OdyExceptionFactory.businessException("120087");
        }
    }



}
