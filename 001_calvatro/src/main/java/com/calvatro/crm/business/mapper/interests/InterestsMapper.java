package com.calvatro.crm.business.mapper.interests;

import com.calvatro.crm.model.interests.po.InterestsPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * 权益 Mapper (table interests); the generic calls only.
 */
public interface InterestsMapper extends BaseJdbcMapper<InterestsPO, Long> {

}
