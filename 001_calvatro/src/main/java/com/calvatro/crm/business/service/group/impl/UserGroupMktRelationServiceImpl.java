/*
 * Spring service for UserGroupMktRelationPO records; all of its behavior comes from
 * OdyEntityService, which works through the mapper exposed here.
 */
package com.calvatro.crm.business.service.group.impl;

import com.calvatro.crm.business.mapper.group.UserGroupMktRelationMapper;
import com.calvatro.crm.business.service.group.UserGroupMktRelationService;
import com.calvatro.crm.model.group.po.UserGroupMktRelationPO;
import com.calvatro.crm.model.group.vo.UserGroupMktRelationVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class UserGroupMktRelationServiceImpl extends OdyEntityService<UserGroupMktRelationPO, UserGroupMktRelationVO, PageQueryArgs, QueryArgs,UserGroupMktRelationMapper> implements UserGroupMktRelationService {

    @Resource
    private UserGroupMktRelationMapper mapper;

    /**
     * The inherited CRUD methods reach the database through the mapper returned here.
     */
    @Override
    public UserGroupMktRelationMapper getMapper(){
        return mapper;
    }

}
