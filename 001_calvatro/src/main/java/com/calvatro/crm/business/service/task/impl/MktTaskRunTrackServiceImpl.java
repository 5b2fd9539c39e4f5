/*
 * Gives run-track records the generic entity operations of OdyEntityService; queryNodeStatistics
 * lists tracks through this service by node id, status and last exec time, newest created first.
 */
package com.calvatro.crm.business.service.task.impl;

import com.calvatro.crm.business.mapper.task.MktTaskRunTrackMapper;
import com.calvatro.crm.business.service.task.MktTaskRunTrackService;
import com.calvatro.crm.model.task.po.MktTaskRunTrackPO;
import com.calvatro.crm.model.task.vo.MktTaskRunTrackVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * implement of mkt_task_run_track
 *
 */
@Service
public class MktTaskRunTrackServiceImpl extends OdyEntityService<MktTaskRunTrackPO, MktTaskRunTrackVO, PageQueryArgs, QueryArgs, MktTaskRunTrackMapper>
				implements MktTaskRunTrackService {

	@Resource
	private MktTaskRunTrackMapper mapper;

	/**
	 * Hands the base service the injected run-track mapper, matching the mapper type parameter of
	 * the class declaration.
	 */
	@Override
	protected MktTaskRunTrackMapper getMapper() {
		return mapper;
	}

}
