/*
 * Gives task statistics records the generic entity operations inherited from OdyEntityService,
 * bound to the statistics PO and VO types and to the injected statistics mapper, with no behaviour
 * of its own added.
 */
package com.calvatro.crm.business.service.task.impl;

import com.calvatro.crm.business.mapper.task.MktTaskStatisticsMapper;
import com.calvatro.crm.business.service.task.MktTaskStatisticsService;
import com.calvatro.crm.model.task.po.MktTaskStatisticsPO;
import com.calvatro.crm.model.task.vo.MktTaskStatisticsVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * implement of mkt_task_statistics
 *
 */
@Service
public class MktTaskStatisticsServiceImpl extends OdyEntityService<MktTaskStatisticsPO, MktTaskStatisticsVO, PageQueryArgs, QueryArgs, MktTaskStatisticsMapper>
				implements MktTaskStatisticsService {

	@Resource
	private MktTaskStatisticsMapper mapper;

	/**
	 * Hands the base service the injected statistics mapper, matching the mapper type parameter of
	 * the class declaration.
	 */
	@Override
	protected MktTaskStatisticsMapper getMapper() {
		return mapper;
	}

}
