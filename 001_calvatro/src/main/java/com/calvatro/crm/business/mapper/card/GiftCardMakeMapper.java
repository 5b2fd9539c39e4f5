/*
 * Mapper for gift card make records keyed by Long, with only inherited operations.
 */
package com.calvatro.crm.business.mapper.card;

import com.calvatro.crm.model.card.po.GiftCardMakePO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface GiftCardMakeMapper extends BaseJdbcMapper<GiftCardMakePO, Long> {


}
