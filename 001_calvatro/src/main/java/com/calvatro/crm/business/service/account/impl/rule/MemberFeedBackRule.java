/*
 * Decides whether a member earns feedback points today from up to three separately switched
 * triggers: a birthday, a recurring weekday or day of the month, and one fixed date. Validation
 * checks only the fields of the triggers that are switched on. Matching tests each switched-on
 * trigger against one captured "now" and collects the values of the triggers that hit. It then
 * writes their sum or their largest value into the DTO. When the channel is excluded or nothing
 * hits, the DTO comes back untouched and matchSuccess is never set.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.util.DateCalcUtils;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.util.date.DateUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.assertj.core.util.Lists;
import org.springframework.stereotype.Component;

@Component
public class MemberFeedBackRule extends AbstractRule {

    @Override
    public void doValidRuleDetail(JSONObject ruleDetail) {
        checkArrayEmpty("mallSysCode", ruleDetail);
        if(ruleDetail.getBooleanValue("birthdayOn")){
            checkBigDecimal("valueForBirthday", ruleDetail);
            checkInteger("typeForBirthDay", ruleDetail);
        }
        if(ruleDetail.getBooleanValue("periodicOn")){
            checkInteger("periodType", ruleDetail);
            checkInteger("periodDay", ruleDetail);
            checkBigDecimal("valueForPeriodic", ruleDetail);
        }
        if(ruleDetail.getBooleanValue("appointedOn")){
            checkBigDecimal("valueForAppointed", ruleDetail);
            checkString("appointedDate", ruleDetail);
        }
    }

    @Override
    public MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {
        // The request param must carry channelCode and userId; a missing param object or either
        // value throws CrmException with PARAM_IS_NULL before any rule field is read.
        Optional<JSONObject> param = Optional.ofNullable(dto.getParam());
        String channelCode = param.map(i -> i.getString("channelCode"))
                .orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));
        Long userId = param.map(i -> i.getLong("userId"))
                .orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));
        List<String> channelCodes = Optional.ofNullable(ruleDetail.getJSONArray("channelCodes"))
                .map(a -> a.toJavaList(String.class)).orElse(Collections.emptyList());
        // An absent or empty channelCodes list lets every channel through; otherwise an unlisted
        // channel returns the DTO unchanged.
        if(!channelCodes.isEmpty() && !channelCodes.contains(channelCode)){
            logger.debug("Channel {} code not match {}", channelCode, channelCodes);
        }else {
            List<BigDecimal> matchItems = Lists.newArrayList();
            // Captured once so the birthday, periodic and appointed checks all compare against the
            // same instant.
            Calendar today = Calendar.getInstance();
            if(ruleDetail.getBooleanValue("birthdayOn")){
                Date birthday = UserContainer.getUserInfo(userId).getBirthday();
                if(birthday != null){
                    String pattern = null;
                    // Type 1 compares only the month, so the whole birthday month matches; type 2
                    // compares month and day. For example, birthday March 15 and today March 2
                    // give "03" = "03" for type 1 but "0302" ≠ "0315" for type 2. Any other type
                    // leaves pattern null, so the trigger cannot match.
                    switch (ruleDetail.getInteger("typeForBirthDay")){
                        case 1:
                            pattern = "MM";
                            break;
                        case 2:
                            pattern = "MMdd";
                            break;
                        default:
                            logger.error("生日回馈配置异常");
                            break;
                    }
                    if(pattern != null && DateUtils.date2Str(Date.from(today.toInstant()), pattern).equals(DateUtils.date2Str(birthday, pattern))){
                        // The configured value is read as a decimal, so 2.5 stays 2.5 here as
                        // validation accepted a decimal.
                        matchItems.add(ruleDetail.getBigDecimal("valueForBirthday"));
                    }else{
                        logger.debug("Birthday not match {}", birthday);
                    }
                }
            }

            if(ruleDetail.getBooleanValue("periodicOn")){
                int periodType = ruleDetail.getIntValue("periodType");
                int periodDay = ruleDetail.getIntValue("periodDay");
                // Type 1 compares periodDay with the weekday from DateCalcUtils.getWeekDay; any
                // other type compares it with the day of the month, so periodDay 15 hits on the
                // 15th of each month.
                int day = periodType == 1 ? DateCalcUtils.getWeekDay(today) : today.get(Calendar.DAY_OF_MONTH);
                if(day == periodDay){
                    matchItems.add(ruleDetail.getBigDecimal("valueForPeriodic"));
                }else{
                    logger.debug("Periodic not match, type:{}, day:{}", periodType, periodDay);
                }
            }

            if(ruleDetail.getBooleanValue("appointedOn")){
                String appointedDate = ruleDetail.getString("appointedDate");
                // A plain text comparison, so appointedDate must be written exactly as
                // DateUtils.YYYY_MM_DD formats today.
                if(DateUtils.YYYY_MM_DD.format(Date.from(today.toInstant())).equals(appointedDate)){
                    matchItems.add(ruleDetail.getBigDecimal("valueForAppointed"));
                }else{
                    logger.debug("Appointed not match {}", appointedDate);
                }
            }

            if(!matchItems.isEmpty()){
                // With meantimeTriggerOn the hit values add up, otherwise only the largest counts;
                // birthday 2 and periodic 3 give 5 or 3. The list is non-empty here, so one branch
                // always overwrites the incoming point.
                boolean isMeantimeTriggerOn = ruleDetail.getBooleanValue("meantimeTriggerOn");
                if(logger.isInfoEnabled()){
                    logger.info("Before calc - meantimeTriggerOn:{}, point:{}, multiples:{}", isMeantimeTriggerOn, dto.getPoint(), matchItems);
                }
                Optional<BigDecimal> reduce = matchItems.stream().reduce(BigDecimal::add);
                Optional<BigDecimal> max = matchItems.stream().max(BigDecimal::compareTo);
                if(isMeantimeTriggerOn && reduce.isPresent()){
                    dto.setPoint(reduce.get());
                }else if(max.isPresent()){
                    dto.setPoint(max.get());
                }
                if(logger.isInfoEnabled()) {
                    logger.info("After calc - point:{}", dto.getPoint());
                }
                dto.setMatchSuccess(Boolean.TRUE);
            }
        }
        return dto;
    }
}
