package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.po.MktTaskNodePO;
import com.calvatro.crm.model.task.vo.MktTaskNodeVO;
import com.calvatro.crm.model.task.vo.MktTaskVO;
import com.calvatro.crm.model.task.vo.TaskNodeStatisticsVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

/**
 * <p>
 * 运营任务节点表 服务类
 * </p>
 *
 */
public interface MktTaskNodeService extends IBaseService<Long, MktTaskNodePO,IEntity,MktTaskNodeVO, PageQueryArgs, QueryArgs> {

    /**
     * 将mxgraph任务构建解析为todo list,
     * @param mktTaskVO
     * @throws Exception
     */
    void parseTaskMxGraphToTables(MktTaskVO mktTaskVO) throws Exception;

    /**
     * 节点统计数据
     * @param nodeVO
     * @return
     */
    TaskNodeStatisticsVO queryNodeStatistics(MktTaskNodeVO nodeVO);

    /***
     * 启动节点流
     * @param nodeIds
     */
    void startFlow(List<Long> nodeIds);
}
