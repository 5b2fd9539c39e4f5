package com.calvatro.crm.business.mapper.interests;

import com.calvatro.crm.model.interests.po.InterestsCardPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * 权益卡 Mapper (table interests_card); the generic calls only.
 */
public interface InterestsCardMapper extends BaseJdbcMapper<InterestsCardPO, Long> {

}
