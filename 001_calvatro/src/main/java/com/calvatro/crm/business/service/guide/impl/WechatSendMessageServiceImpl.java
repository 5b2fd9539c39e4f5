/*
 * Stores, enriches and queries WeChat chat messages held in a MongoDB-backed Database, using
 * relational mappers for group, group-member and friend profiles. In sendMessage, the target group
 * or friend is checked against the sending account, the message goes out through
 * VcoolineRequestFacade, and the result passes to saveOrUpdateMessage. That method updates the
 * Mongo document with the same messageId, or inserts a new one after injectInfo fills in sender
 * and friend details. Every save publishes a WechatMessageIdEvent through the static
 * ApplicationContext that Spring sets in setApplicationContext, so that callback must run before
 * any save. The checkQueryAuth methods gate reads on the device relations a user holds for a
 * WeChat account.
 */
package com.calvatro.crm.business.service.guide.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.facade.vcooline.VcoolineRequestFacade;
import com.calvatro.crm.business.mapper.guide.WechatGroupMapper;
import com.calvatro.crm.business.mapper.guide.WechatGroupMemberMapper;
import com.calvatro.crm.business.mapper.guide.WechatMemberMapper;
import com.calvatro.crm.business.service.device.GuideDeviceRelService;
import com.calvatro.crm.business.service.guide.WechatSendMessageService;
import com.calvatro.crm.model.device.vo.GuideDeviceRelVO;
import com.calvatro.crm.model.group.constant.CrmUserGroupConstant;
import com.calvatro.crm.model.guide.dto.WechatSendMessageDTO;
import com.calvatro.crm.model.guide.event.WechatMessageIdEvent;
import com.calvatro.crm.model.guide.po.WechatGroupMemberPO;
import com.calvatro.crm.model.guide.po.WechatGroupPO;
import com.calvatro.crm.model.guide.po.WechatMemberPO;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;
import com.calvatro.crm.model.guide.po.WechatSendMessageQueryPO;
import com.calvatro.crm.model.guide.vo.OpenApiSendMessageResult;
import com.calvatro.db.mybatis.AbstractFilterParam;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.support.base.OdyHelper;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.util.BeanUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import mongor.Database;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class WechatSendMessageServiceImpl implements WechatSendMessageService, ApplicationContextAware {
    private final Logger logger = LoggerFactory.getLogger(WechatSendMessageServiceImpl.class);

    /**
     * Static field shared by all instances; it is written only in setApplicationContext and read
     * in saveOrUpdateMessage to publish events.
     */
    private static ApplicationContext ctx;

    @Autowired
    private Database<WechatSendMessagePO, WechatSendMessageQueryPO> wechatMongoDatabase;

    @Autowired
    private WechatGroupMapper wechatGroupMapper;

    @Autowired
    private WechatGroupMemberMapper wechatGroupMemberMapper;

    @Autowired
    private WechatMemberMapper wechatMemberMapper;

    @Autowired
    private GuideDeviceRelService guideDeviceRelService;

    @Autowired
    private VcoolineRequestFacade vcoolineRequestFacade;


    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        synchronized (this) {
            ctx = applicationContext;
        }
    }

    /**
     * The total comes from a separate count query over the whole filter, while the data holds only
     * the requested page, so total can exceed the data size.
     */
    @Override
    public PageResult<WechatSendMessagePO> listForPage(WechatSendMessageQueryPO param) {
        PageResult<WechatSendMessagePO> result = new PageResult<>();
        result.setTotal(0L);
        // PageHelper keeps its paging state per thread; clearPage runs right after the two Mongo
        // queries, so the mapper queries inside injectInfo are not paged.
        PageHelper.startPage(0, 1, false);
        logger.info("查询mongo执行节点记录入参：" + JSON.toJSONString(param));
        long queryCount = wechatMongoDatabase.queryCount(param);
        List<WechatSendMessagePO> listPage = wechatMongoDatabase.queryPage(param, param.getCurrentPage(), param.getItemsPerPage());
        // The sort is ascending by messageId and covers only the messages of this page; it needs
        // every messageId on the page to be non-null.
        PageHelper.clearPage();
        // 排序
        Collections.sort(listPage, (v1, v2) -> v1.getMessageId().compareTo(v2.getMessageId()));
        // 补充参数
        injectInfo(listPage);
        result.setData(listPage);
        result.setTotal(queryCount);
        return result;
    }

    //补全返回信息
    private void injectInfo(List<WechatSendMessagePO> queryPage) {
        // Both caches live for one call only, so each chatroom's member list and each owner/friend
        // pair is looked up at most once per page. A friend lookup that finds nothing is not
        // cached and is queried again for the next message with the same pair.
        Map<String, Map<String, WechatGroupMemberPO>> groupToMemberMap = Maps.newHashMap();
        Map<Pair<String, String>, WechatMemberPO> friendWechatToMember = Maps.newHashMap();
        for (WechatSendMessagePO wechatSendMessagePO : queryPage) {
            String chatroomId = wechatSendMessagePO.getChatroomId();
            String friendWechatId = wechatSendMessagePO.getFriendWechatId();
            String wechatId = wechatSendMessagePO.getWechatId();
            if (StringUtils.isNotEmpty(chatroomId)) {
                Map<String, WechatGroupMemberPO> groupMembers = groupToMemberMap.get(chatroomId);
                if (groupMembers == null) {
                    QueryParam q = new QueryParam().eq("chatroomId", chatroomId);
                    OdyHelper.filterCompanyId(q);
                    // The merge function keeps the later row when two members share a wechatId, so
                    // a duplicate does not make toMap throw.
                    groupMembers = wechatGroupMemberMapper.list(q).stream().collect(Collectors.toMap(WechatGroupMemberPO::getWechatId, Function.identity(), (v1, v2) -> v2));
                    groupToMemberMap.put(chatroomId, groupMembers);
                }

                WechatGroupMemberPO member = null;
                // The sender is the stored senderWechatId if present; otherwise, for a message
                // this account sent (isSend true), the account's own wechatId; otherwise empty, to
                // be parsed from the content below.
                String sendWechatId = StringUtils.isNotEmpty(wechatSendMessagePO.getSenderWechatId()) ? wechatSendMessagePO.getSenderWechatId() : Boolean.TRUE.equals(wechatSendMessagePO.getIsSend()) ? wechatId : "";
                String content = Optional.ofNullable(wechatSendMessagePO.getContent()).orElse("").toString();
                // For received group messages the content carries the sender id before the first
                // colon. For example, content "abc:\nhi" gives sender "abc". For audio the content
                // is JSON, and the id is taken from its url field in the same way.
                if (StringUtils.isEmpty(sendWechatId)) {
                    //语音类型
                    if (wechatSendMessagePO.getMsgType().equals(CrmUserGroupConstant.MSG_TYPE_AUDIO)) {
                        JSONObject parseObject = JSON.parseObject(content);
                        String url = parseObject.getString("url");
                        sendWechatId = url.split(":")[0];
                    } else {
                        sendWechatId = content.split(":")[0];
                    }
                }
                // The sender is resolved only against members of this chatroom; an id not found
                // there leaves member null and the sender fields unset.
                if (StringUtils.isNotEmpty(sendWechatId))
                    member = groupMembers.get(sendWechatId);
                // Strips a leading "chatroomId:\n" from the content. Like the check at 220, this
                // works on the original content string, so a later member-prefix match replaces
                // this result.
                String prefix = chatroomId + ":\n";
                if (content.startsWith(prefix))
                    wechatSendMessagePO.setContent(content.replaceFirst(prefix, ""));
                if (member != null) {
                    wechatSendMessagePO.setSenderWechatId(member.getWechatId());
                    wechatSendMessagePO.setSenderAvatar(member.getAvatar());
                    wechatSendMessagePO.setSenderNickname(member.getNickname());
                    // Once the member is known, the "memberWechatId:\n" prefix is stripped from
                    // plain content. For audio, it is stripped from the JSON url and the content
                    // is re-serialised. For example, url "abc:\nfile" becomes "file".
                    prefix = member.getWechatId() + ":\n";

                    if (content.startsWith(prefix)) {
                        wechatSendMessagePO.setContent(content.replaceFirst(prefix, ""));
                    } else if (wechatSendMessagePO.getMsgType().equals(CrmUserGroupConstant.MSG_TYPE_AUDIO)) {
                        JSONObject parseObject = JSON.parseObject(content);
                        String url = parseObject.getString("url");
                        String replaceFirst = url.replaceFirst(prefix, "");
                        parseObject.remove("url");
                        parseObject.put("url", replaceFirst);
                        wechatSendMessagePO.setContent(parseObject.toJSONString());
                    }
                }
            }
            if (StringUtils.isNotEmpty(friendWechatId)) {
                // Private-chat messages are matched to the friend record keyed by the owning
                // account's wechatId and the friend's wechatId.
                WechatMemberPO wechatMember = friendWechatToMember.get(Pair.of(wechatId, friendWechatId));
                if (wechatMember == null) {
                    WechatMemberPO obj = wechatMemberMapper.get(new Q().eq("ownerWechatId", wechatId).eq("wechatId", friendWechatId));
                    if (obj != null) {
                        wechatMember = obj;
                        friendWechatToMember.put(Pair.of(wechatMember.getOwnerWechatId(), wechatMember.getWechatId()), wechatMember);
                    }
                }
                if (wechatMember != null) {
                    wechatSendMessagePO.setFriendNickname(wechatMember.getNickname());
                    wechatSendMessagePO.setFriendAlias(wechatMember.getAlias());
                    wechatSendMessagePO.setFriendAvatar(wechatMember.getAvatar());
                    wechatSendMessagePO.setWechatFriendId(wechatMember.getWechatAccountId());
                    // isSend true means the owning account sent the message, so the owner's
                    // profile fields fill the sender fields; otherwise the friend is the sender.
                    if (Boolean.TRUE.equals(wechatSendMessagePO.getIsSend())) {
                        wechatSendMessagePO.setSenderWechatId(wechatMember.getOwnerWechatId());
                        wechatSendMessagePO.setSenderAlias(wechatMember.getOwnerAlias());
                        wechatSendMessagePO.setSenderNickname(wechatMember.getOwnerNickname());
                        wechatSendMessagePO.setSenderAvatar(wechatMember.getOwnerAvatar());
                    } else {
                        wechatSendMessagePO.setSenderWechatId(wechatMember.getWechatId());
                        wechatSendMessagePO.setSenderAlias(wechatMember.getAlias());
                        wechatSendMessagePO.setSenderNickname(wechatMember.getNickname());
                        wechatSendMessagePO.setSenderAvatar(wechatMember.getAvatar());
                    }
                }
            }
        }
    }

    @Override
    public List<String> hasSendMessage(List<String> wechatIdList) {
        // Runs one count query per id, reusing a single query object whose only field changed is
        // senderWechatId. The result keeps input order and repeats ids that appear more than once
        // in the input.
        List<String> hasMessageWechatIdList = Lists.newArrayList();
        WechatSendMessageQueryPO param = new WechatSendMessageQueryPO();
        for (String wechatId : wechatIdList) {
            param.setSenderWechatId(wechatId);
            if (wechatMongoDatabase.queryCount(param) > 0L) {
                hasMessageWechatIdList.add(wechatId);
            }
        }
        return hasMessageWechatIdList;
    }

    @Override
    public WechatSendMessagePO queryByMessageId(Long messageId) {
        // Returns null when no document has this messageId, throws 120046 when more than one does,
        // and otherwise returns the single match.
        List<WechatSendMessagePO> message = wechatMongoDatabase.query(Criteria.where("messageId").is(messageId));
        if (message == null || message.size() == 0) {
            return null;
        } else if (message.size() > 1) {
            throw OdyExceptionFactory.businessException("120046");
        } else {
            return message.iterator().next();
        }
    }

    @Override
    public WechatSendMessagePO saveOrUpdateMessage(WechatSendMessagePO sendMessagePO) {
        // Both the PO and its messageId are required, because messageId is the key used to decide
        // between update and insert.
        ValidUtils.notNull(sendMessagePO);
        ValidUtils.notNull(sendMessagePO.getMessageId());
        WechatSendMessagePO existMessage = queryByMessageId(sendMessagePO.getMessageId());
        if (existMessage != null) {
            // On update, the stored document receives the incoming properties except mongoId and
            // content. The Mongo update then writes the incoming PO under the stored document's
            // mongoId, and the stored copy is returned.
            BeanUtils.copyProperties(sendMessagePO, existMessage, "mongoId", "content");
            wechatMongoDatabase.update(existMessage.getMongoId(), sendMessagePO);
        } else {
            // On insert, the sender map's wechatId (empty string if the key is absent) becomes
            // senderWechatId. The message is then enriched by injectInfo as a one-element list
            // before it is inserted.
            Map<String, Object> sender = sendMessagePO.getSender();
            if (sender != null) {
                sendMessagePO.setSenderWechatId(sender.getOrDefault("wechatId", "").toString());
            }
            injectInfo(ImmutableList.of(sendMessagePO));
            wechatMongoDatabase.insert(sendMessagePO);
            existMessage = sendMessagePO;
        }
        // The event is published on both the update and the insert path, carrying the incoming
        // messageId.
        ctx.publishEvent(WechatMessageIdEvent.of(sendMessagePO.getMessageId()));
        return existMessage;
    }

    /**
     * Input errors are checked first: 120047 for a missing account and 120048 when neither a
     * friend nor a chatroom is given. Then the chatroom (120032) and the friend (120031) must
     * belong to that account, and finally the user must be linked to the account.
     */
    @Override
    public void checkQueryAuth(Long userId, WechatSendMessageQueryPO queryPo) throws CrmException {
        if (StringUtils.isEmpty(queryPo.getWechatId())) {
            throw OdyExceptionFactory.businessException("120047");
        }
        if (StringUtils.isEmpty(queryPo.getFriendWechatId()) && StringUtils.isEmpty(queryPo.getChatroomId())) {
            throw OdyExceptionFactory.businessException("120048");
        }
        String wechatId = queryPo.getWechatId();
        if (StringUtils.isNotEmpty(queryPo.getChatroomId())) {
            WechatGroupPO wechatGroupPo = wechatGroupMapper.get(new Q().eq("chatroomId", queryPo.getChatroomId()).eq("wechatId", wechatId));
            if (wechatGroupPo == null) {
                throw OdyExceptionFactory.businessException("120032");
            }
        }
        if (StringUtils.isNotEmpty(queryPo.getFriendWechatId())) {
            WechatMemberPO wechatMemberPo = wechatMemberMapper.get(new Q().eq("ownerWechatId", wechatId).eq("wechatId", queryPo.getFriendWechatId()));
            if (wechatMemberPo == null) {
                throw OdyExceptionFactory.businessException("120031");
            }
        }
        checkQueryAuth(userId, wechatId);
    }

    @Override
    public void checkQueryAuth(Long userId, String wechatId) throws CrmException {
        // A blank wechatId fails with the IllegalArgumentException from Assert, not a business
        // exception.
        Assert.hasText(wechatId, "wechatId not empty");
        GuideDeviceRelVO param = new GuideDeviceRelVO();
        param.setUserId(userId);
        param.setWechatId(wechatId);
        // Asking for page 1 with limit 1 turns the listing into an existence check; an empty list
        // means the user has no device relation for this account and gets 120049.
        param.setPage(1);
        param.setLimit(1);
        PageVO<GuideDeviceRelVO> page = guideDeviceRelService.listPage(param);
        if (CollectionUtils.isEmpty(page.getList())) {
            throw OdyExceptionFactory.businessException("120049");
        }
    }

    @Override
    public WechatSendMessagePO sendMessage(WechatSendMessageDTO message) throws Exception {
        WechatMemberPO wechatMember = null;
        WechatGroupPO wechatGroup = null;
        // Group and friend are validated before the external send, so an unknown target throws
        // before any message leaves the system.
        if (message.getWechatChatroomId() != null) {
            wechatGroup = wechatGroupMapper.get(new Q("id", "chatroomId").eq("wechatChatroomId", message.getWechatChatroomId()).eq("wechatId", message.getWechatId()));
            if (wechatGroup == null) {
                throw OdyExceptionFactory.businessException("120032");
            }
        }
        if (message.getWechatFriendId() != null) {
            wechatMember = wechatMemberMapper.get(new Q("id", "wechatId").eq("wechatAccountId", message.getWechatFriendId()).eq("ownerWechatId", message.getWechatId()));
            if (wechatMember == null) {
                throw OdyExceptionFactory.businessException("120031");
            }
        }
        OpenApiSendMessageResult result = vcoolineRequestFacade.sendWechatMessage(message);
        WechatSendMessagePO po=new WechatSendMessagePO();
        BeanUtils.copyProperties(message, po);
        // The PO takes its fields from the DTO, the messageId returned by the send, and the
        // resolved friend wechatId or chatroomId. isSend is set to true so injectInfo treats the
        // owning account as the sender.
        po.setMessageId(result.getMessageId());
        po.setWechatAccountId(message.getWechatFriendId());
        if (wechatMember != null) {
            po.setFriendWechatId(wechatMember.getWechatId());
        }
        if (wechatGroup != null) {
            po.setChatroomId(wechatGroup.getChatroomId());
        }
        po.setIsSend(Boolean.TRUE);
        this.saveOrUpdateMessage(po);
        return po;
    }

    @Override
    public List<Object> queryLastChatInfo(String wechatId, Integer size) {
        // size must be a positive Integer; it caps the number of conversations returned.
        Assert.hasText(wechatId, "wechatId not empty");
        Assert.notNull(size, "size not null");
        Assert.isTrue(size > 0, "size should larger than 0");
        List<Object> result = Lists.newArrayList();
        // Keyed maps of the account's groups with a chatroomId and of its friends; duplicate keys
        // keep the later row. Their key sets limit the Mongo match to known conversations.
        Map<String, WechatGroupPO> chatroomIdToGroup = wechatGroupMapper.list(new Q().eq("wechatId", wechatId).notNvl("chatroomId")).stream()
                .collect(Collectors.toMap(WechatGroupPO::getChatroomId, Function.identity(), (v1, v2) -> v2));
        Map<String, WechatMemberPO> friendIdToMember = wechatMemberMapper.list(new Q().eq("ownerWechatId", wechatId)).stream()
                .collect(Collectors.toMap(WechatMemberPO::getWechatId, Function.identity(), (v1, v2) -> v2));
        Criteria criteria = new Criteria();
        criteria.andOperator(Criteria.where("wechatId").is(wechatId));
        // The match is wechatId equal to the account AND (chatroomId among its groups OR
        // friendWechatId among its friends). If both key sets are empty, nothing matches.
        criteria.orOperator(Criteria.where("chatroomId").in(chatroomIdToGroup.keySet()), Criteria.where("friendWechatId").in(friendIdToMember.keySet()));
        // Messages are grouped per (chatroomId, friendWechatId) conversation, which keeps its
        // latest createTimestamp. The groups are sorted newest first and cut to size. For example,
        // with size 2 only the two most recently active conversations remain.
        List<?> basicObjectResult = wechatMongoDatabase.aggregation(new WechatSendMessageQueryPO(),
                Aggregation.match(criteria),
                Aggregation.group("chatroomId", "friendWechatId").max("createTimestamp").as("createTimestamp"),
                Aggregation.sort(Sort.Direction.DESC, "createTimestamp"),
                Aggregation.limit(size)
        );
        if (CollectionUtils.isNotEmpty(basicObjectResult)) {
            List<Document> basicObject = Lists.newArrayListWithCapacity(basicObjectResult.size());
            // Only aggregation rows that are BSON Documents are read; any other row type is
            // skipped.
            basicObjectResult.forEach(item -> {
                if (item instanceof Document) {
                    basicObject.add((Document) item);
                }
            });
            // Each conversation is mapped back to its WechatGroupPO or WechatMemberPO, giving a
            // mixed list in recency order. Conversations whose id is not in the prepared maps are
            // left out.
            for (Document basicDBObject : basicObject) {
                String chatroomId = basicDBObject.getString("chatroomId");
                String friendWechatId = basicDBObject.getString("friendWechatId");
                if (StringUtils.isNotEmpty(chatroomId)) {
                    WechatGroupPO group = chatroomIdToGroup.get(chatroomId);
                    if (group != null) {
                        result.add(group);
                    }
                }
                if (StringUtils.isNotEmpty(friendWechatId)) {
                    WechatMemberPO member = friendIdToMember.get(friendWechatId);
                    if (member != null) {
                        result.add(member);
                    }
                }
            }
        }
        return result;
    }
}
