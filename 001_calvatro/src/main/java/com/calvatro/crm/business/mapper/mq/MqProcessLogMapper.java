package com.calvatro.crm.business.mapper.mq;

import com.calvatro.crm.model.mq.po.MqProcessLogPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Mapper of the MQ message processing log; the SQL of its own methods is in
 * mybatis/mq/MqProcessLogMapper.xml.
 */
public interface MqProcessLogMapper extends BaseJdbcMapper<MqProcessLogPO, Long> {

    /**
     * Writes the PO's status to its record.
     */
    int updateStatus(MqProcessLogPO po);
}
