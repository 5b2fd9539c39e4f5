/*
 * Builds the time window for point expiry reminders. The page setting poingBasicConfigRule picks
 * the mode: "0" tries both calculations, "1" only step, "2" only fixed, and any other value
 * matches nothing. step handles ruleType 1, a rolling look-back of num date units. fixed handles
 * ruleType 2, the next yearly occurrence of a configured date. Each checks a different ruleType,
 * so at most one of them replaces dto.param with startTime, noticeTime and ruleType.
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

/**
 * 积分过期提醒规则
 *
 */
@Service
public  class PointBasicConfigRule extends AbstractRule {

    @Autowired
    private PageInfoManager pageInfoManager;

    private final String pointRemindDaysKey = "pointRemindDays";

    @Override
     MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {
        String configRule = pageInfoManager.getStringByKey("poingBasicConfigRule");
        //积分多少天没有使用提醒
        String pointRemindDays = pageInfoManager.getStringByKey(pointRemindDaysKey);
        if(pointRemindDays == null){
            //默认积分七天没有使用提醒
            pointRemindDays = "7";
        }
        // Stored in ruleDetail so that step and fixed can read the remind days back from it with
        // getIntValue.
        ruleDetail.put(pointRemindDaysKey,pointRemindDays);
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
            default:
                break;
        }

        return dto;
    }

    private void fixed(JSONObject ruleDetail, MatchRuleDTO dto) {
        int ruleType = ruleDetail.getIntValue("ruleType");
        if(Objects.equals(ruleType,2)){
            //匹配成功
            dto.setMatchSuccess(true);
            // 指定时间-提前pointRemindDays天，作为提醒时间
            JSONObject param = new JSONObject();
            Date value = ruleDetail.getDate("value");
            Date now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            int year = calendar.get(Calendar.YEAR);
            // Only the month, day and time of the configured date are kept. A value of March 10
            // checked on June 1 becomes March 10 of this year, which has passed, so it moves to
            // March 10 of next year. With 7 remind days, noticeTime is the start of March 3.
            calendar.setTime(value);
            calendar.set(Calendar.YEAR,year);
            if(calendar.getTime().getTime() < now.getTime() ){
                calendar.set(Calendar.YEAR,year + 1);
            }
            param.put("startTime", DateUtils.getDayBegin(calendar.getTime()));
            calendar.add(Calendar.DATE,ruleDetail.getIntValue(pointRemindDaysKey) * -1);
            param.put("noticeTime", DateUtils.getDayBegin(calendar.getTime()));
            param.put("ruleType", ruleType);
            dto.setParam(param);
        }
    }

    private void step(JSONObject ruleDetail, MatchRuleDTO dto) {
        int ruleType = ruleDetail.getIntValue("ruleType");
        if(Objects.equals(ruleType,1)){
            String dateUnit = ruleDetail.getString("type");
            int num = ruleDetail.getIntValue("value");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // DATE_UNIT_MAP turns the type text into the Calendar field to step back by. A month
            // field with value 3 moves June 1 back to March 1, and with 7 remind days noticeTime
            // is the start of March 8.
            calendar.add((Integer) RuleConstant.DATE_UNIT_MAP.get(dateUnit),-num);
            //匹配成功
            dto.setMatchSuccess(true);
            // 阶梯- 计算规则配置的时间-加上pointRemindDays天，作为提醒时间
            JSONObject param = new JSONObject();
            param.put("startTime",DateUtils.getDayBegin(calendar.getTime()));
            calendar.add(Calendar.DATE,ruleDetail.getIntValue(pointRemindDaysKey));
            param.put("noticeTime",DateUtils.getDayBegin(calendar.getTime()));
            param.put("ruleType",ruleType);
            param.put("dateUnit",RuleConstant.DATE_UNIT_MAP.get(dateUnit));
            param.put("num",num);
            dto.setParam(param);
        }
    }

    @Override
     void doValidRuleDetail(JSONObject ruleDetail) {
        // ruleType 1 needs a positive count and a unit text; any other positive ruleType needs
        // value to be a date, which is what fixed reads.
        Integer ruleType = checkIntegerPositive("ruleType", ruleDetail);
        //判断是否为阶梯开启规则类型
        if(Objects.equals(ruleType,1)){
            //开启类型为阶梯类型
            checkIntegerPositive("value", ruleDetail);
            checkString("type", ruleDetail);
        }else{
            //开启类型为指定日期类型
            checkDate("value", ruleDetail);
        }


    }
}
