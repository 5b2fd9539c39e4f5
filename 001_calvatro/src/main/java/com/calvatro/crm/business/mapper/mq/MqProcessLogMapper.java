package com.calvatro.crm.business.mapper.mq;

import com.calvatro.crm.model.mq.po.MqProcessLogPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Mapper of the MQ message processing log.
 */
public interface MqProcessLogMapper extends BaseJdbcMapper<MqProcessLogPO, Long> {
}
