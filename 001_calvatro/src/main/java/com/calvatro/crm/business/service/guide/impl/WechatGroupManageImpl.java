/*
 * Keeps the local WeChat group and group-member rows in step with the chatroom data returned by
 * VcoolineRequestFacade. Groups created here are stored without a chatroomId. A later sync pairs
 * each such group with its remote chatroom by WeChat account id and group name, while groups that
 * already carry a chatroomId are paired by that id. The per-room, per-account and async entry
 * points all feed chatroom DTOs into processWechatGroupWithTx. That method sorts groups and
 * members into insert and update batches, writes them, and then optionally sends stored group
 * notices.
 */
package com.calvatro.crm.business.service.guide.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calvatro.architecture.oseq.client.SEQUtil;
import com.calvatro.crm.business.facade.vcooline.VcoolineRequestFacade;
import com.calvatro.crm.business.mapper.guide.GuideDeviceMapper;
import com.calvatro.crm.business.mapper.guide.WechatGroupMapper;
import com.calvatro.crm.business.service.guide.WechatGroupManage;
import com.calvatro.crm.business.service.guide.WechatGroupMemberManage;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.device.vo.GuideDeviceRelVO;
import com.calvatro.crm.model.guide.dto.ChatroomMemberDTO;
import com.calvatro.crm.model.guide.dto.WechatAccountDTO;
import com.calvatro.crm.model.guide.dto.WechatChatroomDTO;
import com.calvatro.crm.model.guide.po.GuideDevicePO;
import com.calvatro.crm.model.guide.po.WechatGroupMemberPO;
import com.calvatro.crm.model.guide.po.WechatGroupPO;
import com.calvatro.crm.model.guide.vo.WechatGroupVO;
import com.calvatro.crm.model.guide.vo.WechatMemberVO;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.model.BaseEntity;
import com.calvatro.project.support.base.model.BasePO;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class WechatGroupManageImpl extends OdyEntityService<WechatGroupPO, WechatGroupVO, PageQueryArgs, QueryArgs, WechatGroupMapper> implements
        WechatGroupManage {
    /**
     * The base service receives this same instance through getMapper, so the inherited listPO,
     * batch and add methods and the direct listForEntity call all go through it.
     */
    @Resource
    private WechatGroupMapper mapper;

    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;

    @Resource
    private WechatGroupMemberManage wechatGroupMemberManage;

    @Resource
    private GuideDeviceMapper guideDeviceMapper;

    @Override
    protected WechatGroupMapper getMapper() {
        return mapper;
    }

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
        // Paged queries treat groupName as a like key and add the notNvl condition on chatroomId,
        // converting the args against resultClass.
        return args.getConverter().withLikeKeys("groupName").convertToEntity(this.resultClass).notNvl("chatroomId");
    }

    @Override
    public List<WechatGroupVO> listByWechatId(String wechatId) {
        // Selects the group columns minus the BasePO fields but keeps id, which the ascending sort
        // below orders by.
        EntityQueryParam wg = new EQ<>(WechatGroupPO.class, "wg")
                .excludeClassFieldsWithExcept(BasePO.class, "id");
        EntityQueryParam wgm = new EQ<>(WechatGroupMemberPO.class, "wgm").eq("wechatId", wechatId);
        // The exists subquery ties wgm.wechatGroupId to wg.id, so a group is returned only if at
        // least one member row has the given wechatId; distinct keeps each group once even when
        // several member rows match.
        wg.exists(wgm).on("id", "wechatGroupId");
        return mapper.listForEntity(wg.distinct().asc("id"));
    }

    @Override
    public void addWechatGroupWithTx(WechatGroupVO param) throws Exception {
        // Members go only to the remote create call; local member rows appear later, when the sync
        // writes the chatroom's members.
        GuideDeviceRelVO ownerInfo = param.getOwnerInfo();
        List<WechatMemberVO> members = param.getMembers();
        String groupName = param.getNickname();
        String wechatId = ownerInfo.getWechatId();
        List<String> wechatIds = members.stream().map(WechatMemberVO::getWechatId).collect(Collectors.toList());
        //根据微信wxId和登录账号查询到一个wechatAccountId，该账号才真正拥有创建群组的权限
        WechatAccountDTO wechatAccount = vcoolineRequestFacade.getWechatAccountId(wechatId, ownerInfo.getAlias());
        // Without an account id the owner cannot create groups, so the method stops before any
        // remote call or database write.
        if (wechatAccount == null || wechatAccount.getId() == null) {
            throw OdyExceptionFactory.businessException("120123");
        }
        Integer wechatAccountId = wechatAccount.getId();
        //调用接口创建群组
        vcoolineRequestFacade.createGroup(groupName, wechatId, wechatAccountId, wechatIds);
        // The stored row has no chatroomId; processWechatGroupWithTx later pairs it with the real
        // chatroom by wechatAccountId and group name, which is why groupName is copied from the
        // nickname.
        addGroupWithTx(param, wechatAccountId);

    }


    private void addGroupWithTx(WechatGroupVO param, Integer wechatAccountId) throws Exception {
        GuideDeviceRelVO ownerInfo = param.getOwnerInfo();
        String wechatId = ownerInfo.getWechatId();
        //数据落库
        WechatGroupPO wechatGroupPO = new WechatGroupPO();
        wechatGroupPO.setChatroomOwner(ownerInfo.getWechatId());
        wechatGroupPO.setWechatAccountId(wechatAccountId.longValue());
        wechatGroupPO.setWechatId(wechatId);
        wechatGroupPO.setAlias(ownerInfo.getAlias());
        wechatGroupPO.setNickname(param.getNickname());
        wechatGroupPO.setGroupName(param.getNickname());
        wechatGroupPO.setGroupNotice(param.getGroupNotice());
        wechatGroupPO.setRemark(param.getRemark());

        // chatroomId, wechatChatroomId and avatar stay unset here until a sync fills them from the
        // remote chatroom.
        this.addWithTx(wechatGroupPO);

    }

    /**
     * Fetches each room with its members one call at a time; a room whose call throws is logged
     * and skipped, so the result can be shorter than the input and keeps input order for the rest.
     */
    private List<WechatChatroomDTO> returnRoomsInfo(List<Long> wechatChatroomIds) {
        List<WechatChatroomDTO> rooms = new ArrayList<>();
        for (Long roomId : wechatChatroomIds) {
            WechatChatroomDTO groupAndMember = null;
            try {
                groupAndMember = vcoolineRequestFacade.getGroupAndMember(roomId);
                rooms.add(groupAndMember);
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
            }
        }
        return rooms;
    }

    @Override
    public void updateNewGroupInfo(List<Long> wechatChatroomIds) throws Exception {
        List<WechatChatroomDTO> returnRoomsInfo = returnRoomsInfo(wechatChatroomIds);
        // removeNotMatchGroup is false because only the listed rooms are known here, and
        // sendNotice is true so newly matched system-created groups get their stored notice.
        this.processWechatGroupWithTx(returnRoomsInfo, Boolean.FALSE, Boolean.TRUE);
    }

    /**
     * 同步微信小号群信息
     *
     * @param wechatAccountId
     */
    @Override
    public void processWechatGroupByWechatAccountIdWithTx(Long wechatAccountId) throws Exception {
        List<WechatChatroomDTO> wechatChatroomList = vcoolineRequestFacade.listWechatChatroomByWechat(wechatAccountId);
        // Here the list is the account's full chatroom set, so unmatched groups with a chatroomId
        // may be marked deleted, and no notices are sent.
        this.processWechatGroupWithTx(wechatChatroomList, Boolean.TRUE, Boolean.FALSE);
    }

    /**
     * 异步同步微信小号群信息
     *
     * @param ownerWeChatAccountId
     */
    @Override
    @Async
    public void asyncWechatGroupWithTx(Long ownerWeChatAccountId) {
        // Runs on Spring's async executor when invoked through the bean proxy; any failure is
        // logged with the account id and not rethrown, so the caller sees no error.
        try {
            this.processWechatGroupByWechatAccountIdWithTx(ownerWeChatAccountId);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            this.logger.error(String.format("\u5f02\u6b65\u540c\u6b65\u5fae\u4fe1\u5c0f\u53f7\u7fa4\u4fe1\u606f\u5931\u8d25 %s", ownerWeChatAccountId), e);
        }
    }

    /**
     * 同步微信群信息
     *
     * @param wechatChatroomList 根据微信小号获取到的群信息
     * @param removeNotMatchGroup 是否将未匹配到的已有群标记为删除
     * @param sendNotice 是否为系统创建的群发送群公告
     */
    @Override
    public void processWechatGroupWithTx(List<WechatChatroomDTO> wechatChatroomList, boolean removeNotMatchGroup, boolean sendNotice) {
        // A null or empty list returns at once, so nothing is written and no group is deleted,
        // even with removeNotMatchGroup set.
        if (CollectionUtils.isEmpty(wechatChatroomList)) {
            return;
        }
        Set<Long> wechatAccountIdList = wechatChatroomList.stream().map(WechatChatroomDTO::getWechatAccountId).collect(Collectors.toSet());
        // Loads stored groups for all accounts in the batch at once, so matching needs no per-room
        // query; two rows with the same non-empty chatroomId make the toMap below throw
        // IllegalStateException.
        List<WechatGroupPO> wechatGroupPos = this.listPO(new Q().selectAll().in("wechatAccountId", wechatAccountIdList));
        // When several devices share a wechatAccountId, the merge function keeps the later
        // wechatId.
        Map<Long, String> accountIdToWechatId = guideDeviceMapper
                .list(new Q().in("wechatAccountId", wechatAccountIdList))
                .stream().collect(Collectors.toMap(GuideDevicePO::getWechatAccountId, GuideDevicePO::getWechatId, (v1, v2) -> v2));
        //按chatroomId
        Map<String, WechatGroupPO> existWechatGroupMap = wechatGroupPos.stream()
                .filter(item -> StringUtils.isNotEmpty(item.getChatroomId()))
                .collect(Collectors.toMap(WechatGroupPO::getChatroomId, Function.identity()));
        //系统生成的和微信小号+群名称匹配
        Map<Pair<Long, String>, List<WechatGroupPO>> createBySysWechatGroupMap = wechatGroupPos.stream()
                .filter(item -> StringUtils.isEmpty(item.getChatroomId()))
                .collect(Collectors.groupingBy(item -> Pair.of(item.getWechatAccountId(), item.getGroupName())));

        // The member query is skipped when no groups exist, avoiding an in-clause over an empty id
        // list; members are then grouped by group id for assembleData.
        List<WechatGroupMemberPO> wechatGroupMemberPos = CollectionUtils.isNotEmpty(wechatGroupPos) ? wechatGroupMemberManage.listPO(new Q().selectAll().in("wechatGroupId", wechatGroupPos.stream().map(BaseEntity::getId).collect(Collectors.toList()))) : Lists.newArrayList();
        Map<Long, List<WechatGroupMemberPO>> wechatGroupMemberMap = wechatGroupMemberPos.stream().collect(Collectors.groupingBy(WechatGroupMemberPO::getWechatGroupId));
        List<WechatGroupPO> needInsertGroup = Lists.newArrayList();
        List<WechatGroupPO> needUpdateGroup = Lists.newArrayList();
        List<WechatGroupMemberPO> needInsertMember = Lists.newArrayList();
        List<WechatGroupMemberPO> needUpdateMember = Lists.newArrayList();
        // Keyed by chatroomId, so each chatroom has its notice sent at most once.
        Map<String, WechatGroupPO> needToNotice = Maps.newHashMap();

        for (WechatChatroomDTO wechatChatroomDto : wechatChatroomList) {
            WechatGroupPO group = existWechatGroupMap.get(wechatChatroomDto.getChatroomId());
            if (group == null) {//不存在ChatroomId，则按微信小号+群名称匹配系统创建的群
                // Example: two stored system-created groups named Sales on account 7 and two
                // remote rooms named Sales on account 7; the first room takes one row, the remove
                // leaves the other for the second room, so each row is paired once.
                List<WechatGroupPO> sysGroup = createBySysWechatGroupMap.get(Pair.of(wechatChatroomDto.getWechatAccountId(), wechatChatroomDto.getNickname()));
                if (CollectionUtils.isNotEmpty(sysGroup)) {
                    group = sysGroup.iterator().next();
                    sysGroup.remove(group);
                    // Only a system-created group with a non-empty notice is queued;
                    // assembleWechatGroupPO keeps that notice because the row's chatroomId is
                    // still empty when it checks.
                    if (StringUtils.isNotEmpty(group.getGroupNotice())) {
                        needToNotice.put(wechatChatroomDto.getChatroomId(), group);
                    }
                }
            }
            if (group != null) {
                needUpdateGroup.add(group);
                this.logger.debug("\u627e\u5230\u7cfb\u7edf\u4e2d\u5df2\u5b58\u5728\u7684\u7fa4\u7ec4\u4fe1\u606f\uff1a{}", JSON.toJSON(group));
            } else {
                group = new WechatGroupPO();
                needInsertGroup.add(group);
            }
            // Must run before assembleData: it assigns the id of a new group, which becomes each
            // member's wechatGroupId, and it sets isDeleted, which assembleData reads.
            this.assembleWechatGroupPO(wechatChatroomDto, group);
            // wechatAccountId was just copied from the DTO, so this looks up the device wechatId
            // for that account; an account with no device gives null.
            group.setWechatId(accountIdToWechatId.get(group.getWechatAccountId()));
            // For a new group, or one without stored members, the empty default means every
            // incoming member is inserted.
            this.assembleData(group, wechatChatroomDto.getMembers(), needInsertMember, needUpdateMember, wechatGroupMemberMap.getOrDefault(group.getId(), Collections.emptyList()));
        }
        // Only groups that already had a chatroomId are checked, so unmatched system-created
        // groups stay untouched; a group whose chatroomId is absent from the list is marked
        // deleted along with all its member rows.
        if (removeNotMatchGroup) {// 只用在根据微信账号更新全部群数据时用
            List<String> existChatroom = wechatChatroomList.stream().map(WechatChatroomDTO::getChatroomId).collect(Collectors.toList());
            existWechatGroupMap.entrySet().stream().filter(item -> !existChatroom.contains(item.getKey())).forEach(item -> {
                WechatGroupPO groupPo = item.getValue();
                groupPo.setIsDeleted(InterestsConstant.DELETED);
                needUpdateGroup.add(groupPo);

                List<WechatGroupMemberPO> existGroupMemberList = wechatGroupMemberMap.getOrDefault(groupPo.getId(), Collections.emptyList());
                existGroupMemberList.stream().forEach(member -> member.setIsDeleted(InterestsConstant.DELETED));
                needUpdateMember.addAll(existGroupMemberList);
            });
        }
        // Groups are written before members; ids of new groups were already set in memory, so
        // inserted members already point at them.
        if (CollectionUtils.isNotEmpty(needUpdateGroup)) {
            this.logger.debug("\u9700\u8981\u66f4\u65b0\u7fa4\u7ec4\u4fe1\u606f\uff1a{}", JSON.toJSON(needUpdateGroup));
            this.batchUpdateWithTx(needUpdateGroup);
        }
        if (CollectionUtils.isNotEmpty(needInsertGroup)) {
            this.logger.debug("\u9700\u8981\u63d2\u5165\u7684\u7fa4\u7ec4\u4fe1\u606f\uff1a{}", JSON.toJSON(needInsertGroup));
            this.batchAddWithTx(needInsertGroup);
        }
        if (CollectionUtils.isNotEmpty(needInsertMember)) {
            wechatGroupMemberManage.batchAddWithTx(needInsertMember);
        }
        if (CollectionUtils.isNotEmpty(needUpdateMember)) {
            wechatGroupMemberManage.batchUpdateWithTx(needUpdateMember);
        }
        // Notices go out only after all writes; each send failure is logged and the loop moves on
        // to the next group.
        if (MapUtils.isNotEmpty(needToNotice) && sendNotice) {
            for (WechatGroupPO wechatGroup : needToNotice.values()) {
                try {
                    // The arguments come from the group after assembly, so wechatChatroomId,
                    // chatroomId and wechatId are those of the matched remote room.
                    vcoolineRequestFacade.sendGroupNotice(wechatGroup.getGroupNotice(),
                            wechatGroup.getWechatAccountId().intValue(), wechatGroup.getWechatId(),
                            wechatGroup.getWechatChatroomId(), wechatGroup.getChatroomId());
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    logger.error(e.getMessage(), e);
                }
            }
        }

    }

    /**
     * Copies remote chatroom fields onto a new or existing group row and gives new rows an id from
     * SEQUtil; a failed id request becomes business exception 120036.
     */
    private void assembleWechatGroupPO(WechatChatroomDTO chatroomDto, WechatGroupPO groupPo) {
        if (groupPo.getId() == null) {
            try {
                groupPo.setId(SEQUtil.getUUID());
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("uuid_error", e);
                throw OdyExceptionFactory.businessException(e, "120036");
            }
        }
        // This check must come before chatroomId is overwritten below; moved after it, every
        // matched system-created group would lose its stored notice and remark.
        if (!StringUtils.isEmpty(groupPo.getChatroomId())) {//已同步过的群以微信端的公告和备注为准，系统创建的群保留原内容
            groupPo.setGroupNotice(chatroomDto.getNotice());
            groupPo.setRemark(chatroomDto.getConRemark());
        }
        // A null or false isDeleted from the remote side counts as not deleted.
        groupPo.setIsDeleted(Boolean.TRUE.equals(chatroomDto.getIsDeleted()) ? InterestsConstant.DELETED : InterestsConstant.UN_DELETED);
        groupPo.setWechatChatroomId(chatroomDto.getId());
        groupPo.setChatroomId(chatroomDto.getChatroomId());
        groupPo.setChatroomOwner(chatroomDto.getChatroomOwner());
        groupPo.setWechatAccountId(chatroomDto.getWechatAccountId());
        groupPo.setAvatar(chatroomDto.getChatroomAvatar());
        groupPo.setNickname(chatroomDto.getSelfDisplyName());
        groupPo.setGroupName(chatroomDto.getNickname());
    }

    /**
     * Reconciles one group's members: incoming members are matched to stored rows by wechatId,
     * matches are updated and the rest inserted, and stored rows missing from the incoming list
     * are marked deleted; a deleted group marks all its stored members deleted.
     */
    private void assembleData(WechatGroupPO group, List<ChatroomMemberDTO> members, List<WechatGroupMemberPO> insertMemberList, List<WechatGroupMemberPO> updateMemberList, List<WechatGroupMemberPO> existGroupMemberList) {
        if (group.getIsDeleted().equals(InterestsConstant.DELETED)) {
            existGroupMemberList.stream().forEach(member -> member.setIsDeleted(InterestsConstant.DELETED));
            updateMemberList.addAll(existGroupMemberList);
            return;
        }

        // An empty incoming member list leaves stored members unchanged rather than deleting them.
        if (CollectionUtils.isEmpty(members)) {
            return;
        }
        //校验成员
        Map<String, WechatGroupMemberPO> memberMap = existGroupMemberList.stream().collect(Collectors.toMap(WechatGroupMemberPO::getWechatId, Function.identity()));
        for (ChatroomMemberDTO item : members) {
            // A fresh PO has a null id and is queued for insert; this method sets no id on it.
            WechatGroupMemberPO po = memberMap.getOrDefault(item.getWechatId(), new WechatGroupMemberPO());
            if (po.getId() == null) {
                insertMemberList.add(po);
            } else {
                updateMemberList.add(po);
            }
            po.setWechatGroupId(group.getId());
            po.setChatroomId(group.getChatroomId());
            po.setWechatId(item.getWechatId());
            po.setNickname(item.getNickname());
            po.setAvatar(item.getAvatar());
            po.setIsDeleted(item.isDeleted() ? InterestsConstant.DELETED : InterestsConstant.UN_DELETED);
        }

        List<String> wechatIdList = members.stream().map(ChatroomMemberDTO::getWechatId).collect(Collectors.toList());
        // Example: stored A and B, incoming A and C; A is updated, C is inserted, and removeIf
        // leaves only B, which is marked deleted and added to the update list.
        existGroupMemberList.removeIf(item -> wechatIdList.contains(item.getWechatId()));
        existGroupMemberList.stream().forEach(item -> item.setIsDeleted(InterestsConstant.DELETED));
        updateMemberList.addAll(existGroupMemberList);
    }
}
