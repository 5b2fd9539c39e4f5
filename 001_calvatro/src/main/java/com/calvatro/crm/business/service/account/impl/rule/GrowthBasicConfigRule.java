/*
 * Produces the start date of a growth-value window rather than a point. A page config key chooses
 * the mode: "1" allows only a stepped date counted back from today, "2" only a fixed date, and "0"
 * tries both. In each mode the stored ruleType decides which one actually fires. On a hit, the
 * DTO's param is replaced with startTime, taken at the beginning of that day, and with ruleType.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.model.account.constant.RuleConstant;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.util.date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GrowthBasicConfigRule extends AbstractRule{

    @Autowired
    private PageInfoManager pageInfoManager;

    @Override
    MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {
        // Any config value other than "0", "1" or "2" falls through the switch, leaving the DTO
        // unmatched.
        String configRule = pageInfoManager.getStringByKey("growthBasicConfigRule");
        switch (configRule){
            case "0":
                step(ruleDetail,dto);
                fixed(ruleDetail,dto);
                break;
            case "1":
                step(ruleDetail,dto);
                break;
            case "2":
                fixed(ruleDetail,dto);
                break;
        }
        return dto;
    }

    // ruleType 2：固定日期
    private MatchRuleDTO fixed(JSONObject ruleDetail, MatchRuleDTO dto) {
       // getIntValue yields 0 when ruleType is absent, so such a rule never fires here.
       int ruleType = ruleDetail.getIntValue("ruleType");
        if(Objects.equals(ruleType, 2)){
            dto.setMatchSuccess(true);
            JSONObject param = new JSONObject();
            param.put("startTime", DateUtils.getDayBegin(ruleDetail.getDate("value")));
            param.put("ruleType",ruleType);
            // Replaces the caller's param with the computed window.
            dto.setParam(param);
        }
        return dto;
    }

    // ruleType 1：按时间单位往前推算的阶梯日期
    private MatchRuleDTO step(JSONObject ruleDetail, MatchRuleDTO dto) {
        int ruleType = ruleDetail.getIntValue("ruleType");
        if(Objects.equals(ruleType, 1)){
            String dateUnit = ruleDetail.getString("type");
            int num = ruleDetail.getIntValue("value");

            Calendar calendar =  Calendar.getInstance();
            calendar.setTime(new Date());
            // The type string is mapped to a Calendar field and value units are subtracted from
            // now; value 3 with a type mapped to Calendar.MONTH gives a date three months ago.
            calendar.add(RuleConstant.DATE_UNIT_MAP.get(dateUnit),-num);
            Date startTime = DateUtils.getDayBegin(calendar.getTime());
            dto.setMatchSuccess(true);
            JSONObject param = new JSONObject();
            param.put("startTime",startTime);
            param.put("ruleType",ruleType);
            dto.setParam(param);
        }
        return dto;
    }


    @Override
    void doValidRuleDetail(JSONObject ruleDetail) {
        // ruleType must be at least 1. Type 1 needs a positive count and a unit string, and any
        // other type needs a date under value.
        Integer ruleType = checkIntegerPositive("ruleType",ruleDetail);
        if(Objects.equals(ruleType,1)){
            checkIntegerPositive("value",ruleDetail);
            checkString("type",ruleDetail);
        }else{
            checkDate("value",ruleDetail);
        }
    }
}
