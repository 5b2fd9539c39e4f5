/*
 * Gives task run records, the rows startFlow reads with their task id, flow number, current node
 * id, company id and status, the generic entity operations of OdyEntityService through the
 * injected run mapper.
 */
package com.calvatro.crm.business.service.task.impl;

import com.calvatro.crm.business.mapper.task.MktTaskRunMapper;
import com.calvatro.crm.business.service.task.MktTaskRunService;
import com.calvatro.crm.model.task.po.MktTaskRunPO;
import com.calvatro.crm.model.task.vo.MktTaskRunVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * implement of mkt_task_run
 *
 */
@Service
public class MktTaskRunServiceImpl extends OdyEntityService<MktTaskRunPO, MktTaskRunVO, PageQueryArgs, QueryArgs, MktTaskRunMapper>
				implements MktTaskRunService {

	@Resource
	private MktTaskRunMapper mapper;

	/**
	 * Hands the base service the injected run mapper, matching the mapper type parameter of the
	 * class declaration.
	 */
	@Override
	protected MktTaskRunMapper getMapper() {
		return mapper;
	}

}
