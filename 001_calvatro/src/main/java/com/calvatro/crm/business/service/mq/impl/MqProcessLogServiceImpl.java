/*
 * Backs the message-processing log service with MqProcessLogMapper. The injected mapper is handed
 * to the OdyEntityService base through getMapper, which the inherited generic operations use, and
 * the status update simply delegates to the mapper's updateStatus, passing the whole PO through.
 */
package com.calvatro.crm.business.service.mq.impl;

import com.calvatro.crm.business.mapper.mq.MqProcessLogMapper;
import com.calvatro.crm.business.service.mq.MqProcessLogService;
import com.calvatro.crm.model.mq.po.MqProcessLogPO;
import com.calvatro.crm.model.mq.vo.MqProcessLogVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MqProcessLogServiceImpl extends OdyEntityService<MqProcessLogPO, MqProcessLogVO, PageQueryArgs, QueryArgs, MqProcessLogMapper> implements MqProcessLogService {

    @Resource
    private MqProcessLogMapper mapper;



    @Override
    protected MqProcessLogMapper getMapper() {
        return mapper;
    }

    @Override
    public void updateStatusWithTx(MqProcessLogPO mqProcessLog) {
        mapper.updateStatus(mqProcessLog);
    }
}
