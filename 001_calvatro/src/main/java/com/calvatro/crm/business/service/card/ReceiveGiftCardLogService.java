/*
 * Declares the received-gift-card log service, which adds nothing beyond the generic base service
 * typed by a Long key and the log record's PO and VO types.
 */
package com.calvatro.crm.business.service.card;

import com.calvatro.crm.model.card.po.ReceiveGiftCardLogPO;
import com.calvatro.crm.model.card.vo.ReceiveGiftCardLogVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface ReceiveGiftCardLogService extends IBaseService<Long, ReceiveGiftCardLogPO, IEntity, ReceiveGiftCardLogVO, PageQueryArgs, QueryArgs> {

}
