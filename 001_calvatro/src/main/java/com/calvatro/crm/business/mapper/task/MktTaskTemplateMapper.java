package com.calvatro.crm.business.mapper.task;

import com.calvatro.crm.model.task.po.MktTaskTemplatePO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Basic JDBC mapper for marketing task templates (table mkt_task_template), keyed by Long.
 */
public interface MktTaskTemplateMapper extends BaseJdbcMapper<MktTaskTemplatePO, Long> {
}
