/*
 * Entity service over static group member rows that also serves the member page for any group. It
 * resolves the group's type and stored condition, then hands the request to the matching
 * GroupService handler. Counts are scoped to the current company taken from SystemContext.
 */
package com.calvatro.crm.business.service.group.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.mapper.group.StaticUserGroupMapper;
import com.calvatro.crm.business.service.group.StaticUserGroupService;
import com.calvatro.crm.business.service.group.UserGroupService;
import com.calvatro.crm.model.group.po.StaticUserGroupPO;
import com.calvatro.crm.model.group.vo.StaticUserGroupVO;
import com.calvatro.crm.model.group.vo.UserGroupVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StaticUserGroupServiceImpl extends OdyEntityService<StaticUserGroupPO, StaticUserGroupVO, PageQueryArgs, QueryArgs,StaticUserGroupMapper> implements StaticUserGroupService {

    @Resource
    private StaticUserGroupMapper mapper;
    @Autowired
    public UserGroupService userGroupService;

    @Override
    public StaticUserGroupMapper getMapper(){
        return mapper;
    }

    @Override
    public PageVO<StaticUserGroupVO> listUserPage(PageQueryArgs args) {
        Object userGroupId = args.getFilters().get("userGroupId");
        Object conditionValue = args.getFilters().get("conditionValue");
        // A request with neither a group id nor a condition has nothing to list, so it is
        // rejected.
        if (userGroupId == null && conditionValue == null) {
            throw OdyExceptionFactory.businessException("120000");// 参数错误
        }
        // When only a condition is given, groupType stays 0 and getGroupService decides which
        // handler that selects.
        int groupType = 0;
        if (userGroupId != null) {
            UserGroupVO userGroupVO = userGroupService.getById(Long.valueOf(userGroupId.toString()));
            // A stored condition replaces any condition in the request; a group without one leaves
            // the request's value in place.
            if(userGroupVO.getConditionValue() != null){
                args.getFilters().put("conditionValue", userGroupVO.getConditionValue());
            }
            groupType = userGroupVO.getGroupType();
        }
        return userGroupService.getGroupService(groupType).listUserPage(args);
    }

    /**
     * The query VO carries the current company id as well as the group id.
     */
    @Override
    public int getCountByGroupId(Long userGroupId){
        StaticUserGroupVO queryVo = new StaticUserGroupVO();
        queryVo.setCompanyId(SystemContext.getCompanyId());
        queryVo.setUserGroupId(userGroupId);
        return mapper.getCount(queryVo);
    }
}
