/*
 * Exposes the chat-window endpoints under /wechatMessage for four jobs: paging a conversation's
 * messages, listing recent chats, sending one message, and sending one message to many targets.
 * Each handler checks the request body and then calls the injected WechatSendMessageService. Both
 * read endpoints pass the session user id to the service's checkQueryAuth before fetching
 * anything. The batch endpoint calls the single-send service once per target, with a fresh DTO
 * each time, and collects failures instead of stopping at the first one.
 */
package com.calvatro.crm.web.inner;

import com.google.common.collect.Lists;
import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.guide.WechatSendMessageService;
import com.calvatro.crm.model.guide.dto.BatchSendMessageDTO;
import com.calvatro.crm.model.guide.dto.WechatSendMessageDTO;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;
import com.calvatro.crm.model.guide.po.WechatSendMessageQueryPO;
import com.calvatro.crm.model.guide.vo.OpenApiSendMessageResult;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.model.vo.ListResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.session.SessionHelper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后台微信导购微信聊天中会话，消息相关
 *
 */
@Api(value = "后台微信导购微信聊天消息接口", tags = "后台微信导购微信聊天消息接口")
@RequestMapping("/wechatMessage")
@RestController
public class WechatMessageController extends BaseController {
    Logger logger = LoggerFactory.getLogger(this.getClass());

    @Resource
    private WechatSendMessageService wechatSendMessageService;

    @ApiOperation(value = "查询聊天信息", notes = "微信导购聊天框中使用")
    @PostMapping("/queryMessage")
    public PageResult<WechatSendMessagePO> queryMessage(@RequestBody WechatSendMessageQueryPO queryPo) {
        notNull(queryPo);
        // 检查用户的权限
        wechatSendMessageService.checkQueryAuth(SessionHelper.getUserId(), queryPo);
        // Paging runs only after checkQueryAuth has been given the session user id and the whole
        // query object. The service's PageResult is returned unchanged.
        return wechatSendMessageService.listForPage(queryPo);
    }

    @ApiOperation(value = "查询最近聊天信息", notes = "微信导购聊天框中使用")
    @PostMapping("/queryLastChatInfo")
    public ListResult<Object> queryLastChatInfo(@RequestBody WechatSendMessageQueryPO queryPo) {
        // 检查用户的权限
        wechatSendMessageService.checkQueryAuth(SessionHelper.getUserId(), queryPo.getWechatId());

        // Here permission is checked on the wechatId alone. itemsPerPage doubles as the number of
        // recent chats to fetch, and the list is wrapped in a ListResult rather than a page.
        List<Object> result = wechatSendMessageService.queryLastChatInfo(queryPo.getWechatId(), queryPo.getItemsPerPage());
        return ListResult.ok(result);
    }

    @ApiOperation(value = "发送聊天消息", notes = "微信导购聊天框中使用")
    @PostMapping("/sendMessage")
    public BasicResult<WechatSendMessagePO> sendMessage(@RequestBody WechatSendMessageDTO message) throws Exception {
        notNull(message);
        fieldNotNull(message, "wechatId");
        // A target is required. If the friend id is missing, the chatroom id is checked, and the
        // other way round. A body with neither is checked on wechatChatroomId first. A body
        // carrying both skips both checks and reaches the service with two targets.
        if (message.getWechatFriendId() == null) {
            fieldNotNull(message, "wechatChatroomId");
        }
        if (message.getWechatChatroomId() == null) {
            fieldNotNull(message, "wechatFriendId");
        }
        // msgSubType is not checked and is passed through as sent.
        fieldNotNull(message, "msgType");
        fieldNotNull(message, "content");
        // 发送微信聊天消息
        return BasicResult.success(wechatSendMessageService.sendMessage(message));
    }

    @ApiOperation(value = "群发消息", notes = "微信导购聊天框中使用")
    @PostMapping("/batchSendMessage")
    public ListResult<OpenApiSendMessageResult> batchSendMessage(@RequestBody BatchSendMessageDTO message) throws Exception {
        notNull(message);
        fieldNotNull(message, "wechatId");
        fieldNotNull(message, "msgType");
        fieldNotNull(message, "content");
        List<Long> wechatFriendIdList = message.getWechatFriendIdList();
        List<Long> wechatChatroomIdList = message.getWechatChatroomIdList();
        // At least one target list must have entries, and null counts the same as empty. If both
        // lists are null or empty, a business exception with code 120012 is thrown before anything
        // is sent.
        if (CollectionUtils.isEmpty(wechatChatroomIdList) && CollectionUtils.isEmpty(wechatFriendIdList)) {
            throw OdyExceptionFactory.businessException("120012");
        }
        // Only failures are collected, since a successful send adds nothing. An empty list
        // therefore means every target was sent. Example: chatrooms [5, 6] and friend [9], where
        // chatroom 6 fails, give one entry with ret 1 and a message naming 群聊6.
        List<OpenApiSendMessageResult> resultList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(wechatChatroomIdList)) {
            for (Long wechatChatroomId : wechatChatroomIdList) {
                // Each target gets a new DTO that copies the shared fields and sets only the
                // chatroom id, so each sendMessage call sees exactly one target.
                WechatSendMessageDTO sendMessage = new WechatSendMessageDTO();
                sendMessage.setWechatId(message.getWechatId());
                sendMessage.setMsgType(message.getMsgType());
                sendMessage.setMsgSubType(message.getMsgSubType());
                sendMessage.setContent(message.getContent());
                sendMessage.setWechatChatroomId(wechatChatroomId);
                try {
                    // 发送微信聊天消息
                    wechatSendMessageService.sendMessage(sendMessage);
                } catch (Exception e) {
                    // The exception is caught per target, so one failing chatroom does not stop
                    // the remaining chatrooms or the friends that follow.
                    OdyExceptionFactory.log(e);
                    OpenApiSendMessageResult result = new OpenApiSendMessageResult();
                    result.setRet(1);
                    result.setErrMsg("群聊" + wechatChatroomId + "发送失败，" + e.getMessage());
                    resultList.add(result);
                }
            }
        }
        // Friends are sent after all chatrooms, so their failure entries follow the chatroom ones
        // in the result.
        if (CollectionUtils.isNotEmpty(wechatFriendIdList)) {
            for (Long wechatFriendId : wechatFriendIdList) {
                WechatSendMessageDTO sendMessage = new WechatSendMessageDTO();
                sendMessage.setWechatId(message.getWechatId());
                sendMessage.setMsgType(message.getMsgType());
                sendMessage.setMsgSubType(message.getMsgSubType());
                sendMessage.setContent(message.getContent());
                sendMessage.setWechatFriendId(wechatFriendId);
                try {
                    // 发送微信聊天消息
                    wechatSendMessageService.sendMessage(sendMessage);
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    OpenApiSendMessageResult result = new OpenApiSendMessageResult();
                    result.setRet(1);
                    result.setErrMsg("好友" + wechatFriendId + "发送失败，" + e.getMessage());
                    resultList.add(result);
                }
            }
        }
        return ListResult.ok(resultList);
    }
}
