package com.calvatro.crm.business.mapper.account;

import com.calvatro.crm.model.account.po.UserAccountSettlePO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * <p>
 * 用户账号结算表 Mapper 接口
 * </p>
 *
 */
public interface UserAccountSettleMapper extends BaseJdbcMapper<UserAccountSettlePO, Long> {

}
