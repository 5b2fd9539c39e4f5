/*
 * MyBatis mapper for log records keyed by Long, found by the log scanner.
 */
package com.calvatro.crm.business.log.mapper;

import com.calvatro.crm.business.log.model.VcoolineLogPO;
import com.calvatro.db.mybatis.BaseMapper;

public interface VcoolineLogMapper extends BaseMapper<VcoolineLogPO, Long> {
}
