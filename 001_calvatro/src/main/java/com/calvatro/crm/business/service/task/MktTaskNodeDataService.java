package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.po.MktTaskNodeDataPO;
import com.calvatro.crm.model.task.vo.MktTaskNodeDataVO;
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
public interface MktTaskNodeDataService extends IBaseService<Long, MktTaskNodeDataPO,IEntity,MktTaskNodeDataVO, PageQueryArgs, QueryArgs> {


}
