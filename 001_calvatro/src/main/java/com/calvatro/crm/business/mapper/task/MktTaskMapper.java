package com.calvatro.crm.business.mapper.task;

import com.calvatro.crm.model.task.po.MktTaskPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Basic JDBC mapper for marketing tasks (table mkt_task), keyed by Long.
 */
public interface MktTaskMapper extends BaseJdbcMapper<MktTaskPO, Long> {

    /**
     * The tasks, not deleted, that have the given status, with their node values.
     */
    List<MktTaskPO> listByStatus(@Param("status") Integer status);
}
