/*
 * Spring implementation of UUnionLoginManage that supplies the injected UUnionLoginMapper to
 * OdyEntityService, so every operation comes from the inherited generic entity methods.
 */
package com.calvatro.crm.business.service.user.impl;

import com.calvatro.crm.business.mapper.user.UUnionLoginMapper;
import com.calvatro.crm.business.service.user.UUnionLoginManage;
import com.calvatro.crm.model.user.po.UUnionLoginPO;
import com.calvatro.crm.model.user.vo.UUnionLoginVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class UUnionLoginManageImpl extends OdyEntityService<UUnionLoginPO,UUnionLoginVO, PageQueryArgs,QueryArgs,UUnionLoginMapper> implements UUnionLoginManage {

    @Resource
    private UUnionLoginMapper mapper;

      /**
     * mybatis mapper
     *
     * @return
     */
    @Override
    protected UUnionLoginMapper getMapper() {
        // The base class runs all of its generic queries through the mapper returned here.
        return mapper;
    }

}
