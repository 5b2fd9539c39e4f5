/*
 * Serves membership level reads from a single mapper. queryMemberLevel buckets the level rows
 * returned for the given ids by their type, producing one output entry per distinct type.
 * queryRule flattens the JSON-array columns of each rule row and pairs channel codes with values
 * by position. queryMemberLevelBySysCode returns the mapper's rows unchanged.
 */
package com.calvatro.crm.business.service.member.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.crm.business.mapper.user.UcMembershipLevelMapper;
import com.calvatro.crm.business.service.member.MemberLevelService;
import com.calvatro.crm.model.mallSys.dto.MemberRuleDTO;
import com.calvatro.crm.model.mallSys.dto.OutPutMemberLevel;
import com.calvatro.crm.model.mallSys.dto.UCMemberLevelDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MemberLevelServiceImpl implements MemberLevelService {

    @Resource
    private UcMembershipLevelMapper ucMembershipLevelMapper;

    @Override
    public List<OutPutMemberLevel> queryMemberLevel(List<Long> param) {

        List<OutPutMemberLevel> result = new ArrayList<>();
        List<UCMemberLevelDTO> ucMemberLevelDTOS = ucMembershipLevelMapper.listMemberShip(param);
        // With no matching rows, an empty list is returned instead of an empty grouping.
        if (CollectionUtil.isEmpty(ucMemberLevelDTOS)) {
            return result;
        }

        // 按类型分组
        Map<Integer, List<UCMemberLevelDTO>> memberLevelDTOMap = ucMemberLevelDTOS.stream().collect(Collectors.groupingBy(UCMemberLevelDTO::getType));
        // The groupingBy map's key order decides the order of the output entries.
        List<Integer> typeList = Lists.newArrayList(memberLevelDTOMap.keySet());
        for (int i = 0; i < typeList.size(); i++) {
            OutPutMemberLevel outPutMemberLevel = new OutPutMemberLevel();
            outPutMemberLevel.setType(typeList.get(i));
            // Each entry holds every level DTO of that type, in the order the mapper returned
            // them.
            outPutMemberLevel.setUcMemberLevelDTOList(memberLevelDTOMap.get(typeList.get(i)));
            result.add(outPutMemberLevel);
        }

        return result;
    }

    @Override
    public Object queryRule(List<String> param) {

        List<MemberRuleDTO> memberRuleDTOS = ucMembershipLevelMapper.queryRule(param);
        List<Map<String, String>> result = Lists.newArrayList();
        // With no rule rows, the caller still receives an empty JSON array rather than null.
        if (null == memberRuleDTOS) {
            return JSONArray.toJSON(result);
        }

        List<String> channelList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        // Each rule's channelCodes and values columns hold JSON string arrays; all rules are
        // concatenated into two parallel lists.
        for (MemberRuleDTO dto : memberRuleDTOS) {
            channelList.addAll(JSON.parseArray(dto.getChannelCodes(), String.class));
            valueList.addAll(JSON.parseArray(dto.getValues(), String.class));
        }
        // Pairs by index into one-entry maps, e.g. channels ["A","B"] with values ["1","2"] give
        // [{"A":"1"},{"B":"2"}].
        for (int i = 0; i < channelList.size(); i++) {
            Map<String, String> map = Maps.newHashMap();
            map.put(channelList.get(i), valueList.get(i));
            result.add(map);
        }
        return JSONArray.toJSON(result);
    }

    @Override
    public List<UCMemberLevelDTO> queryMemberLevelBySysCode(String sysCode) {
        return ucMembershipLevelMapper.queryMemberLevelBySysCode(sysCode);
    }
}
