package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.po.ImportTaskPO;
import com.calvatro.crm.model.task.vo.ImportTaskVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 *  进度管理 服务类
 * </p>
 *
 */
public interface ImportTaskManage extends IBaseService<Long, ImportTaskPO,IEntity,ImportTaskVO, PageQueryArgs, QueryArgs> {


}
