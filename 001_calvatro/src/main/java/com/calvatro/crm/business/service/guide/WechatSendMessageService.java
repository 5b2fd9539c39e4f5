/*
 * Defines a standalone sent-message service with paged listing, lookup by message id,
 * save-or-update returning the record, sending from a DTO and chat-history queries. checkQueryAuth
 * is overloaded to take either a query object or a bare wechatId, and both forms declare
 * CrmException.
 */
package com.calvatro.crm.business.service.guide;

import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.model.guide.dto.WechatSendMessageDTO;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;
import com.calvatro.crm.model.guide.po.WechatSendMessageQueryPO;
import com.calvatro.project.model.vo.PageResult;

import java.util.List;

public interface WechatSendMessageService {
    PageResult<WechatSendMessagePO> listForPage(WechatSendMessageQueryPO queryPO);

    WechatSendMessagePO queryByMessageId(Long messageId);

    WechatSendMessagePO saveOrUpdateMessage(WechatSendMessagePO messagePO);

    void checkQueryAuth(Long messageId, WechatSendMessageQueryPO queryPO) throws CrmException;

    void checkQueryAuth(Long messageId, String wechatId) throws CrmException;

    WechatSendMessagePO sendMessage(WechatSendMessageDTO messageDTO) throws Exception;

    List<String> hasSendMessage(List<String> wechatIds);

    List<Object> queryLastChatInfo(String wechatId, Integer count);
}
