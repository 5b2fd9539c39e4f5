/*
 * Service contract for message-processing log records: the generic operations of IBaseService
 * keyed by Long, plus one method that updates a record's status from a given PO.
 */
package com.calvatro.crm.business.service.mq;

import com.calvatro.crm.model.mq.po.MqProcessLogPO;
import com.calvatro.crm.model.mq.vo.MqProcessLogVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface MqProcessLogService extends IBaseService<Long, MqProcessLogPO, IEntity, MqProcessLogVO, PageQueryArgs, QueryArgs>{

    /**
     * 更新消息消费记录的状态
     */
    void updateStatusWithTx(MqProcessLogPO mqProcessLog);
}
