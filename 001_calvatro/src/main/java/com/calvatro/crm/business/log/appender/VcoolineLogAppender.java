/*
 * Writes each log record through the log mapper in a transaction on logTransactionManager, so the
 * insert goes to the log data source.
 */
package com.calvatro.crm.business.log.appender;

import com.calvatro.crm.business.log.mapper.VcoolineLogMapper;
import com.calvatro.crm.business.log.model.VcoolineLogPO;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.project.component.log.appender.AbstractLogAppender;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Lazy(value = false)
public class VcoolineLogAppender extends AbstractLogAppender<VcoolineLogPO> {
    @Resource
    private VcoolineLogMapper vcoolineLogMapper;

    @Override
    @Transactional("logTransactionManager")
    public void append(VcoolineLogPO log) throws Exception {
        vcoolineLogMapper.add(new InsertParam(log));
    }
}
