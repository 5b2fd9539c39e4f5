package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.po.MktTaskStatisticsPO;
import com.calvatro.crm.model.task.vo.MktTaskStatisticsVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 活动统计 服务类
 * </p>
 *
 */
public interface MktTaskStatisticsService extends IBaseService<Long, MktTaskStatisticsPO,IEntity,MktTaskStatisticsVO, PageQueryArgs, QueryArgs> {


}
