/*
 * Gives task template records the generic entity operations inherited from OdyEntityService, bound
 * to the template PO and VO types and to the injected template mapper, adding nothing of its own.
 */
package com.calvatro.crm.business.service.task.impl;

import com.calvatro.crm.business.mapper.task.MktTaskTemplateMapper;
import com.calvatro.crm.business.service.task.MktTaskTemplateService;
import com.calvatro.crm.model.task.po.MktTaskTemplatePO;
import com.calvatro.crm.model.task.vo.MktTaskTemplateVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * implement of mkt_task_template
 *
 */
@Service
public class MktTaskTemplateServiceImpl extends OdyEntityService<MktTaskTemplatePO, MktTaskTemplateVO, PageQueryArgs, QueryArgs, MktTaskTemplateMapper>
				implements MktTaskTemplateService {

	@Resource
	private MktTaskTemplateMapper mapper;

	/**
	 * Hands the base service the injected template mapper, matching the mapper type parameter of
	 * the class declaration.
	 */
	@Override
	protected MktTaskTemplateMapper getMapper() {
		return mapper;
	}

}
