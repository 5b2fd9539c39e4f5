package com.calvatro.crm.business.mapper.interests;

import com.calvatro.crm.model.interests.po.UserInterestsCardPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * 用户权益卡 Mapper (table user_interests_card); the generic calls, and the export's SQL text
 * through listMapBySql.
 */
public interface UserInterestsCardMapper extends BaseJdbcMapper<UserInterestsCardPO, Long> {

}
