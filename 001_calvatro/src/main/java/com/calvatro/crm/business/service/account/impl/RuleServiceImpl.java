/*
 * Stores point and growth rules and hands validation and matching to a Rule bean chosen by the
 * triple (type, subType, entityType). valueOf maps the triple to a RuleTypeDTO from the "ruleType"
 * page config, and the application context returns the bean that entry names. Adds validate the
 * param and then insert it with defaults. Updates merge the new param over the stored one,
 * validate it again, write it, and evict the company-scoped POINT_RULE cache entry for the triple.
 * Enabling a rule first disables other rules that share its triple and mall code.
 */
package com.calvatro.crm.business.service.account.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.ImmutableMap;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.business.mapper.account.RuleMapper;
import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.business.service.account.impl.rule.Rule;
import com.calvatro.crm.model.account.constant.RuleConstant;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.crm.model.account.dto.RuleDTO;
import com.calvatro.crm.model.account.dto.RuleTypeDTO;
import com.calvatro.crm.model.account.po.RulePO;
import com.calvatro.crm.model.account.vo.RuleVO;
import com.calvatro.crm.model.common.enums.TinyTypeEnum;
import com.calvatro.crm.model.util.CacheEnum;
import com.calvatro.crm.model.util.CacheObject;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.U;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.util.date.DateUtils;

import golog.annotation.LogOperation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class RuleServiceImpl extends OdyEntityService<RulePO, RuleVO, PageQueryArgs,
        QueryArgs, RuleMapper> implements RuleService {
    @Resource
    private RuleMapper mapper;
    @Resource
    private PageInfoManager pageInfoManager;
    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private BaseProxy baseProxy;

    private List<RuleTypeDTO> ruleTypes;

    @Override
    protected RuleMapper getMapper() {
        return mapper;
    }

    @Override
    public Long addWithTx(RulePO iEntity) {
        // Validation runs before any default is set or row written, so a triple with no config
        // entry throws business exception 120119 from valueOf and nothing is stored.
        getRuleService(iEntity.getType(), iEntity.getSubType(), iEntity.getEntityType())
                .validRuleDetail(JSON.parseObject(iEntity.getParam()));
        // A null status becomes TinyTypeEnum.NOT; isDeleted and companyId are always overwritten,
        // so callers cannot set them.
        iEntity.setStatus(Optional.ofNullable(iEntity.getStatus()).orElse(TinyTypeEnum.NOT.getValue()));
        iEntity.setIsDeleted(0);
        iEntity.setCompanyId(SystemContext.getCompanyId());
        return mapper.addRule(iEntity);
    }

    @Override
    @LogOperation(value = "规则修改")
    public void updateWithTx(RulePO iEntity) {
        // Status changes go through updatePointRuleStatusWithTx first, which may disable sibling
        // rules; the field is then nulled before the general update below.
        if (iEntity.getStatus() != null) {
            updatePointRuleStatusWithTx(iEntity);
            iEntity.setStatus(null);
        }
        // Type, subType and entityType come from the stored row, not the request, so validation
        // and cache eviction follow what is already in the database.
        RuleVO pointRule = get(new Q("id", "type", "param", "subType","entityType").eq("id", iEntity.getId()));
        JSONObject paramJson = iEntity.getParamJson();
        JSONObject jsonObject = JSONObject.parseObject(pointRule.getParam());
        // Stored keys go in first and request keys overwrite them, so a partial param keeps
        // untouched keys: stored {"value":5,"type":"day"} plus request {"value":10} gives
        // {"value":10,"type":"day"}.
        JSONObject paramObject = new JSONObject();
        paramObject.putAll(jsonObject);
        paramObject.putAll(paramJson);
        iEntity.setParam(paramObject.toJSONString());
        getRuleService(pointRule.getType(), pointRule.getSubType(), pointRule.getEntityType())
                .validRuleDetail(JSON.parseObject(iEntity.getParam()));
        mapper.update(new U(iEntity, true).eq("id", iEntity.getId()));
        // Eviction follows the write, so the next cache read reloads the updated rule.
        removePointCache(pointRule.getType(), pointRule.getSubType(), pointRule.getEntityType());
    }

    private void removePointCache(Integer type, Integer subType, Integer entityType) {
        // The key is built from POINT_RULE plus the triple and removed only for the current
        // company.
        String cacheKey = CacheObject.appendCacheKey(CacheEnum.POINT_RULE, type, subType, entityType);
        baseProxy.removeByCompanyId(SystemContext.getCompanyId().toString(), cacheKey);
    }

    @Override
    public MatchRuleDTO matchRule(MatchRuleDTO param) {
        return doExecuteRule(param);
    }

    @Override
    public MatchRuleDTO matchRuleBySysCode(MatchRuleDTO param) {
        return doExecuteRuleBySysCode(param);
    }

    @Override
    public MatchRuleDTO matchRuleBySysCode(String mallSysCode) {
        return doExecuteRuleBySysCode(mallSysCode);
    }

    @Override
    public void saveBasicSetting(RulePO param) {
        // This is an upsert keyed on channelCode: with no match a copy of param is inserted,
        // otherwise rows with that channelCode are updated from param.
        RulePO rulePO = mapper.get(new Q().eq("channelCode", param.getChannelCode()));
        if (null == rulePO) {
            rulePO = new RulePO();
            BeanUtils.copyProperties(param,rulePO);
            mapper.add(new InsertParam(rulePO));
        }else {
            mapper.update(new UpdateParam(param).eqField("channelCode"));
        }
    }

    @Override
    @LogOperation(value = "状态修改")
    public void updatePointRuleStatusWithTx(RulePO param) {
        // Looks the rule up by id; if none is found, nothing is changed and no cache is evicted.
        List<RuleVO> rules = mapper.queryRuleListByParam(new RuleDTO(){{setId(param.getId());}});
        if (rules == null || rules.isEmpty()) {
            return;
        }
        RuleVO rule = rules.get(0);
        // Only enabling (YES) disables the other rules that share the triple and mall code;
        // disabling just writes the status.
        if (Objects.equals(param.getStatus(), TinyTypeEnum.YES.getValue())) {
            RuleDTO p = new RuleDTO();
            p.setType(rule.getType());
            p.setSubType(rule.getSubType());
            p.setEntityType(rule.getEntityType());
            String mallSysCode = rule.getMallSysCode();
            // A blank mall code returns here, before the status write and cache eviction below.
            if (mallSysCode == null || mallSysCode.trim().isEmpty()) {
                return;
            }
            // a list like "[a, b]" becomes the pattern "a|b"
            if (rule.getEntityType() == 2) {
                p.setMallSysCode(mallSysCode.replace("[", "").replace("]", "").replace(",", "|").replaceAll(" ", ""));
            } else {
                // Other entity types pass the mall code through unchanged.
                p.setMallSysCode(mallSysCode);
            }
            mapper.disableRuleByParam(p);
        }
        // Only the status column is written, then the triple's cache entry is evicted.
        updateFieldsByIdWithTx(param, "status");
        removePointCache(rule.getType(), rule.getSubType(), rule.getEntityType());
    }

    @Override
    public PageVO<RuleVO> listRulePage(RuleDTO param) {
        // PageHelper pages only the next mapper query, so this must come right before it; the
        // result is cast to Page to read the total and page count.
        PageHelper.offsetPage(param.getStartItem(), param.getLimit());
        // The company filter comes from the context; listRule below does not set it.
        param.setCompanyId(SystemContext.getCompanyId());
        Page<RuleVO> page = (Page) mapper.queryPointRuleByParam(param);
        return new PageVO<>(page.getTotal(), page.getPages(), page.getResult());
    }

    @Override
    public PageVO<RuleVO> listRule(RuleDTO param) {
        PageHelper.offsetPage(param.getStartItem(), param.getLimit());
        Page<RuleVO> page = (Page) mapper.listRule(param);
        return new PageVO<>(page.getTotal(), page.getPages(), page.getResult());
    }


    @Override
    public RuleVO getActiveRule(RuleDTO param) {
        return mapper.getActiveRule(param);
    }

    private RuleTypeDTO valueOf(Integer type, Integer subType, Integer entityType) {
        // The config is parsed again on every call and the first entry matching the triple wins;
        // with no match the call logs and throws 120119.
        List<RuleTypeDTO> ruleTypes = JSON.parseArray(pageInfoManager.getStringByKey("ruleType")).toJavaList(RuleTypeDTO.class);
        for (RuleTypeDTO ruleType : ruleTypes) {
            if (ruleType.isEquals(type, subType, entityType)) {
                return ruleType;
            }
        }
        logger.error("type:{},subType:{},entityType:{},没有找到配置:{}", type, subType, entityType, ruleTypes);
        throw OdyExceptionFactory.businessException("120119");
    }

    private MatchRuleDTO doExecuteRule(MatchRuleDTO param) {
        RuleTypeDTO ruleType = valueOf(param.getType(), param.getSubType(), param.getEntityType());
        // The bean is looked up by the name in the config entry and must implement Rule.
        Rule rule = applicationContext.getBean(ruleType.getBean(), Rule.class);
        return rule.matchRule(param, ruleType);
    }

    private MatchRuleDTO doExecuteRuleBySysCode(MatchRuleDTO param) {
        RuleTypeDTO ruleType = valueOf(param.getType(), param.getSubType(), param.getEntityType());
        Rule rule = applicationContext.getBean(ruleType.getBean(), Rule.class);
        return rule.matchRuleBySysCode(param, ruleType);
    }

    private MatchRuleDTO doExecuteRuleBySysCode(String mallSysCode) {
        // Finds an enabled, non-deleted rule whose mallSysCode contains the given code.
        RuleVO ruleVO = this.get(new Q().selectAll().eq("status", TinyTypeEnum.YES.getValue()).like("mallSysCode", mallSysCode).eq("isDeleted", 0));
        MatchRuleDTO matchRuleDTO = new MatchRuleDTO();
        logger.info("获取规则mallSysCode:" + mallSysCode + " 匹配规则 :" + ruleVO);
        // matchSuccess is true only when a rule with a non-null param is found, and then its
        // fields are copied into the result.
        if (ruleVO != null && ruleVO.getParam() != null) {
            com.calvatro.util.BeanUtils.copyProperties(ruleVO, matchRuleDTO);
            matchRuleDTO.setMatchSuccess(true);
        } else {
            matchRuleDTO.setMatchSuccess(false);
        }
        return matchRuleDTO;
    }

    private Rule getRuleService(Integer type, Integer subType, Integer entityType) {
        RuleTypeDTO ruleType = valueOf(type, subType, entityType);
        return applicationContext.getBean(ruleType.getBean(), Rule.class);
    }

    @Override
    public Map<String, Object> getBasicConfig(Integer entityType, Boolean add) {
        // Reads the BASIC_GROWTH rule (type 2, subType 0) for the given entityType; without one
        // the method returns an empty map.
        RulePO rule = mapper.get(new Q("param", "status").eq("type", RuleTypeEnum.BASIC_GROWTH.getType())
                .eq("subType", RuleTypeEnum.BASIC_GROWTH.getSubType()).eq("entityType", entityType));
        if (rule == null) {
            return MapUtils.EMPTY_MAP;
        }
        JSONObject ruleDetail = JSONObject.parseObject(rule.getParam());
        // The param's "type" is a key into DATE_UNIT_MAP and "value" is the amount; a missing
        // value reads as 0, which leaves the date at now.
        String dateUnit = ruleDetail.getString("type");
        int num = ruleDetail.getIntValue("value");
        // For add=false the amount is negated and the date moved to the start of its day: a day
        // unit with value 30 gives midnight 30 days ago.
        if (!add) {
            num = -num;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(RuleConstant.DATE_UNIT_MAP.get(dateUnit), num);
        Date date = cal.getTime();
        if (!add) {
            date = DateUtils.getDayBegin(date);
        }
        return ImmutableMap.of("status", rule.getStatus(), "date", date);
    }

    @Override
    public List<RuleVO> queryRuleListByParam(RuleDTO param) {
        return mapper.queryRuleListByParam(param);
    }

}
