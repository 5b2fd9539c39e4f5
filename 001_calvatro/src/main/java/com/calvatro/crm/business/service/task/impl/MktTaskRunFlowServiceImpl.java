/*
 * Gives the run-flow rows written by parseTaskMxGraphToTables (flow number, node id,
 * comma-separated dependency ids) the generic entity operations of OdyEntityService, bound to the
 * injected run-flow mapper.
 */
package com.calvatro.crm.business.service.task.impl;

import com.calvatro.crm.business.mapper.task.MktTaskRunFlowMapper;
import com.calvatro.crm.business.service.task.MktTaskRunFlowService;
import com.calvatro.crm.model.task.po.MktTaskRunFlowPO;
import com.calvatro.crm.model.task.vo.MktTaskRunFlowVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * implement of mkt_task_run_flow
 *
 */
@Service
public class MktTaskRunFlowServiceImpl extends OdyEntityService<MktTaskRunFlowPO, MktTaskRunFlowVO, PageQueryArgs, QueryArgs, MktTaskRunFlowMapper>
				implements MktTaskRunFlowService {

	@Resource
	private MktTaskRunFlowMapper mapper;

	/**
	 * Supplies the injected mapper to the OdyEntityService base, which is typed on the same mapper
	 * class.
	 */
	@Override
	protected MktTaskRunFlowMapper getMapper() {
		return mapper;
	}

}
