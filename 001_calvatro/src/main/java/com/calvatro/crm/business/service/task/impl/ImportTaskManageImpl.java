/*
 * Exposes generic entity operations on import-task records by plugging ImportTaskMapper into
 * OdyEntityService, which is typed with the PO, VO and query-argument classes.
 */
package com.calvatro.crm.business.service.task.impl;

import com.calvatro.crm.business.mapper.task.ImportTaskMapper;
import com.calvatro.crm.business.service.task.ImportTaskManage;
import com.calvatro.crm.model.task.po.ImportTaskPO;
import com.calvatro.crm.model.task.vo.ImportTaskVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ImportTaskManageImpl extends OdyEntityService<ImportTaskPO, ImportTaskVO, PageQueryArgs, QueryArgs, ImportTaskMapper> implements ImportTaskManage{
    @Resource
    private ImportTaskMapper mapper;
    /**
     * The inherited base-service methods run their queries through the mapper returned here.
     */
    @Override
    protected ImportTaskMapper getMapper() {
        return mapper;
    }
}
