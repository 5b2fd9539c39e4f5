package com.calvatro.crm.business.mapper.guide;

import com.calvatro.crm.model.guide.po.GuideDevicePO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * <p>
 * 导购设备表 Mapper 接口
 * </p>
 *
 */
public interface GuideDeviceMapper extends BaseJdbcMapper<GuideDevicePO, Long> {
}
