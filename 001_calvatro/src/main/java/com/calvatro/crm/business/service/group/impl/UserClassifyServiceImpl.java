/*
 * Entity service for user classifies that blocks batch deletion while any user group still points
 * at one of them.
 */
package com.calvatro.crm.business.service.group.impl;

import com.calvatro.crm.business.mapper.group.UserClassifyMapper;
import com.calvatro.crm.business.service.group.UserClassifyService;
import com.calvatro.crm.business.service.group.UserGroupService;
import com.calvatro.crm.model.group.po.UserClassifyPO;
import com.calvatro.crm.model.group.vo.UserClassifyVO;
import com.calvatro.crm.model.group.vo.UserGroupVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserClassifyServiceImpl extends OdyEntityService<UserClassifyPO, UserClassifyVO, PageQueryArgs, QueryArgs,UserClassifyMapper> implements UserClassifyService {

    @Resource
    private UserClassifyMapper mapper;
    @Autowired
    private UserGroupService userGroupService;

    @Override
    public UserClassifyMapper getMapper(){
        return mapper;
    }

    @Override
    public void deletesWithTx(Long[] ids) {
        // Selects only the id column of groups whose userClassifyId is among ids; one match is
        // enough to abort.
        List<UserGroupVO> list = userGroupService.list(new Q("id").in("userClassifyId", ids));
        if (CollectionUtils.isNotEmpty(list)) {
            throw OdyExceptionFactory.businessException("120055");// 分类下还存在用户分组，不能删除
        }
        // The check runs first, so a refused call deletes none of the classifies, not even those
        // that have no groups.
        super.deletesWithTx(ids);
    }
}
