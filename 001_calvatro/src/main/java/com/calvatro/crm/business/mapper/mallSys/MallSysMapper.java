package com.calvatro.crm.business.mapper.mallSys;

import com.calvatro.crm.model.mallSys.po.MallSysPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * Mapper of the member business systems (会员业务系统).
 */
public interface MallSysMapper extends BaseJdbcMapper<MallSysPO, Long> {
}
