package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.po.MktTaskRunFlowPO;
import com.calvatro.crm.model.task.vo.MktTaskRunFlowVO;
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
public interface MktTaskRunFlowService extends IBaseService<Long, MktTaskRunFlowPO,IEntity,MktTaskRunFlowVO, PageQueryArgs, QueryArgs> {


}
