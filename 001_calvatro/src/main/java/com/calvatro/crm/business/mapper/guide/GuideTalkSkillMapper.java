package com.calvatro.crm.business.mapper.guide;

import com.calvatro.crm.model.guide.po.GuideTalkSkillPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * <p>
 * 导购话术表 Mapper 接口
 * </p>
 *
 */
public interface GuideTalkSkillMapper extends BaseJdbcMapper<GuideTalkSkillPO, Long> {
}
