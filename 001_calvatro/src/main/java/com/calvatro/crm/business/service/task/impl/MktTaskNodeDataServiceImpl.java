/*
 * Provides the generic entity service operations for task node data rows, backed by
 * MktTaskNodeDataMapper through OdyEntityService.
 */
package com.calvatro.crm.business.service.task.impl;

import com.calvatro.crm.business.mapper.task.MktTaskNodeDataMapper;
import com.calvatro.crm.business.service.task.MktTaskNodeDataService;
import com.calvatro.crm.model.task.po.MktTaskNodeDataPO;
import com.calvatro.crm.model.task.vo.MktTaskNodeDataVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MktTaskNodeDataServiceImpl extends OdyEntityService<MktTaskNodeDataPO, MktTaskNodeDataVO, PageQueryArgs, QueryArgs, MktTaskNodeDataMapper> implements MktTaskNodeDataService {
    @Resource
    private MktTaskNodeDataMapper mapper;
    /**
     * Supplies the injected mapper that the inherited create, read, update and delete methods run
     * against.
     */
    @Override
    protected MktTaskNodeDataMapper getMapper() {
        return mapper;
    }
}
