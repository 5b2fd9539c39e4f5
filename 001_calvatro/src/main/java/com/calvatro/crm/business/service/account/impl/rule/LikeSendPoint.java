/*
 * Grants a fixed point when a like count equals a configured tier. The detail's values array holds
 * count and value pairs. The caller's param supplies likeCount, and the first pair whose count
 * equals it sets the point.
 */
package com.calvatro.crm.business.service.account.impl.rule;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;

import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Service;

/**
 * @description: 点赞规则
 **/
@Service
public class LikeSendPoint extends AbstractRule{

    @Override
    MatchRuleDTO doMatchRule(JSONObject ruleDetail, MatchRuleDTO dto) {


        List<JSONObject> values = ruleDetail.getJSONArray("values").toJavaList(JSONObject.class);

        Optional<JSONObject> param = Optional.ofNullable(dto.getParam());
        // Throws PARAM_IS_NULL when param or likeCount is missing.
        Integer likeCount = param.map(i -> i.getInteger("likeCount")).orElseThrow(() -> {
            throw new CrmException(ErrorCodeEnum.PARAM_IS_NULL);
        });

        values.stream().filter(i->{
            Integer count = i.getInteger("count");
            // Only exact equality matches: with tiers at 10 and 50, likeCount 10 or 50 earns a
            // point, while 11 earns nothing.
            return count.compareTo(likeCount) == 0;
        }).findFirst().ifPresent(i->{
            dto.setMatchSuccess(true);
            dto.setPoint(i.getBigDecimal("value"));
        });

        return dto;
    }


    @Override
    void doValidRuleDetail(JSONObject ruleDetail) {
        JSONArray value = checkArrayNull("values", ruleDetail);
        checkArrayInteger("count",value);
        checkArrayValue("value",value);
        // Duplicate counts are rejected, so only one tier can equal a given like count.
        checkArrayDuplicate("count",value);
    }


}
