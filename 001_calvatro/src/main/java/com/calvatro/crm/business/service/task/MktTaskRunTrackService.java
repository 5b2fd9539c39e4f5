package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.po.MktTaskRunTrackPO;
import com.calvatro.crm.model.task.vo.MktTaskRunTrackVO;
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
public interface MktTaskRunTrackService extends IBaseService<Long, MktTaskRunTrackPO,IEntity,MktTaskRunTrackVO, PageQueryArgs, QueryArgs> {


}
