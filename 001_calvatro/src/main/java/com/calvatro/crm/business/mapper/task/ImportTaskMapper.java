package com.calvatro.crm.business.mapper.task;

import com.calvatro.crm.model.task.po.ImportTaskPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Basic JDBC mapper for import task records (table import_task), keyed by Long.
 */
public interface ImportTaskMapper extends BaseJdbcMapper<ImportTaskPO, Long> {
}
