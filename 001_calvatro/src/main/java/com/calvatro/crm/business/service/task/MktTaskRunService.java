package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.po.MktTaskRunPO;
import com.calvatro.crm.model.task.vo.MktTaskRunVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface MktTaskRunService extends IBaseService<Long, MktTaskRunPO,IEntity,MktTaskRunVO, PageQueryArgs, QueryArgs> {


}
