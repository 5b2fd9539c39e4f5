/*
 * Mapper for guide task user records keyed by Long, with only inherited operations.
 */
package com.calvatro.crm.business.mapper.guide;

import com.calvatro.crm.model.guide.po.GuideTaskUserPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface GuideTaskUserMapper extends BaseJdbcMapper<GuideTaskUserPO, Long> {
}
