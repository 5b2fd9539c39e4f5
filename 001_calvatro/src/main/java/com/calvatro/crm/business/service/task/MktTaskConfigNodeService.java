/*
 * Service contract for task config-node records, adding a grouped listing to the generic
 * `IBaseService` operations.
 */
package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.po.MktTaskConfigNodePO;
import com.calvatro.crm.model.task.vo.MktTaskConfigNodeGroupVO;
import com.calvatro.crm.model.task.vo.MktTaskConfigNodeVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

/**
 * <p>
 * 节点Config 配置表 服务类
 * </p>
 *
 */
public interface MktTaskConfigNodeService extends IBaseService<Long, MktTaskConfigNodePO,IEntity,MktTaskConfigNodeVO, PageQueryArgs, QueryArgs> {


    /**
     * Returns config nodes grouped into `MktTaskConfigNodeGroupVO` entries and takes no filter
     * arguments.
     */
    List<MktTaskConfigNodeGroupVO> listConfigNodes();
}
