package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.po.MktTaskTemplatePO;
import com.calvatro.crm.model.task.vo.MktTaskTemplateVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 营销任务模板 服务类
 * </p>
 *
 */
public interface MktTaskTemplateService extends IBaseService<Long, MktTaskTemplatePO,IEntity, MktTaskTemplateVO, PageQueryArgs, QueryArgs> {


}
