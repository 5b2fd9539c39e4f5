/*
 * Mapper for gift card records keyed by Long, with only inherited operations.
 */
package com.calvatro.crm.business.mapper.card;

import com.calvatro.crm.model.card.po.GiftCardPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface GiftCardMapper extends BaseJdbcMapper<GiftCardPO, Long> {


}
