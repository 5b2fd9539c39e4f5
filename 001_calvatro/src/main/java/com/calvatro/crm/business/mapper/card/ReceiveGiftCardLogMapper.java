/*
 * Mapper for gift card receive log records keyed by Long, with only inherited operations.
 */
package com.calvatro.crm.business.mapper.card;

import com.calvatro.crm.model.card.po.ReceiveGiftCardLogPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface ReceiveGiftCardLogMapper extends BaseJdbcMapper<ReceiveGiftCardLogPO, Long> {
}
