/*
 * Looks up users by mobile number and returns them keyed by mobile. `getMapper` exposes the
 * injected mapper to the inherited `OdyEntityService` base class, while `queryListByMobile` uses
 * the same mapper directly.
 */
package com.calvatro.crm.business.service.ouser.impl;

import com.google.common.collect.Maps;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.business.service.ouser.UUserService;
import com.calvatro.crm.model.user.po.UUserPO;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户表  服务实现类
 * </p>
 *
 */
@Service
public class UUserServiceImpl extends OdyEntityService<UUserPO,UUserVO, PageQueryArgs, QueryArgs,UUserMapper> implements UUserService {
    @Resource
    private UUserMapper mapper;

    @Override
    public UUserMapper getMapper() {
        return mapper;
    }

    @Override
    public Map<String,UUserVO> queryListByMobile(List<String> mobileList) {
        Map<String,UUserVO> result=Maps.newHashMap();
        // Null or empty input returns an empty map without querying the mapper.
        if(CollectionUtils.isEmpty(mobileList)){
            return result;
        }
        UUserVO queryVo=new UUserVO();
        queryVo.setMobileList(mobileList);
        // The company id from `SystemContext` is sent along with the numbers, so the result
        // depends on the current context's company as well as the list.
        queryVo.setCompanyId(SystemContext.getCompanyId());
        List<UUserVO> list=mapper.queryListByMobile(queryVo);
        if(CollectionUtils.isNotEmpty(list)){
            // `Collectors.toMap` throws `IllegalStateException` if two returned rows share a
            // mobile. Numbers with no matching row are simply absent from the map.
            result=list.stream().collect(Collectors.toMap(UUserVO::getMobile, Function.identity()));
        }
        return result;
    }
}
