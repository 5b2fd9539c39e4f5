/*
 * Marketing task service contract adding update, audit submission, audit, copy and close
 * operations to the generic `IBaseService` ones.
 */
package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.dto.MktTaskDTO;
import com.calvatro.crm.model.task.po.MktTaskPO;
import com.calvatro.crm.model.task.vo.MktTaskVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 营销任务表 服务类
 * </p>
 *
 */
public interface MktTaskService extends IBaseService<Long, MktTaskPO,IEntity,MktTaskVO, PageQueryArgs, QueryArgs> {

    void updateTaskWithTx(MktTaskDTO mktTaskDTO) throws Exception;

    void submitAuditWithTx(MktTaskDTO mktTaskDTO) throws Exception;

    void auditWithTx(MktTaskDTO mktTaskDTO) throws Exception;

    /**
     * Copy and close take only a task id, while update and both audit steps take a full
     * `MktTaskDTO`.
     */
    void copyTaskWithTx(Long taskId) throws Exception;

    void closeTaskWithTx(Long taskId) throws Exception;

}
