/*
 * Provides the inherited create, read, update and list operations for single interest items by
 * supplying its mapper to the generic entity service. The group service uses it for batch adds,
 * updates, soft deletes and lookups by group id.
 */
package com.calvatro.crm.business.service.interests.impl;

import com.calvatro.crm.business.mapper.interests.InterestsMapper;
import com.calvatro.crm.business.service.interests.InterestsService;
import com.calvatro.crm.model.interests.po.InterestsPO;
import com.calvatro.crm.model.interests.vo.InterestsVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class InterestsServiceImpl extends OdyEntityService<InterestsPO, InterestsVO, PageQueryArgs, QueryArgs, InterestsMapper> implements InterestsService {

    @Resource
    private InterestsMapper mapper;

    @Override
    protected InterestsMapper getMapper() {
        return mapper;
    }



}
