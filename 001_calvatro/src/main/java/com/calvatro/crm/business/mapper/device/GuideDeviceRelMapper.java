/*
 * Mapper linking devices to employees. It adds a relation listing driven by a VO and an employee
 * lookup.
 */
package com.calvatro.crm.business.mapper.device;

import com.calvatro.crm.model.device.po.GuideDeviceRelPO;
import com.calvatro.crm.model.device.vo.GuideDeviceRelVO;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备关联员工表 Mapper 接口
 * </p>
 *
 */
public interface GuideDeviceRelMapper extends BaseJdbcMapper<GuideDeviceRelPO, Long> {
    /**
     * 获取设备关联员工列表
     */
    List<GuideDeviceRelVO> listGuideDeviceRel(GuideDeviceRelVO vo);

    List<UUserVO> listEmployee(@Param("userName") String userName, @Param("companyId") Long companyId);
}
