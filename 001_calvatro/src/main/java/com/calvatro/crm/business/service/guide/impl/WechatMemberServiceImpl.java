/*
 * Keeps the local table of an owner account's chat friends in step with the remote open API.
 * doPull pages through the remote friend list. Before that, it marks every stored friend of the
 * owner as deleted in memory; refreshWechatMember clears that mark for each friend still returned,
 * and doPull finally deletes the rows still marked. asyncCheckout runs the same pull on Spring's
 * async executor, while updateFriendInfoWithTx refreshes a single friend from the remote
 * single-friend call. Both paths move matching pending new-friend records from NEW_FRIEND_STATUS_1
 * to NEW_FRIEND_STATUS_2 after writing the member rows.
 */
package com.calvatro.crm.business.service.guide.impl;

import com.alibaba.fastjson.JSON;
import com.calvatro.crm.business.facade.vcooline.VcoolineRequestFacade;
import com.calvatro.crm.business.mapper.guide.WechatMemberMapper;
import com.calvatro.crm.business.mapper.guide.WechatNewFriendMapper;
import com.calvatro.crm.business.service.guide.WechatMemberService;
import com.calvatro.crm.business.service.guide.WechatNewFriendService;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.guide.constant.WechatConstant;
import com.calvatro.crm.model.guide.dto.GetFriendRequestDTO;
import com.calvatro.crm.model.guide.dto.OpenApiGetFriendResult;
import com.calvatro.crm.model.guide.dto.WechatAccountDTO;
import com.calvatro.crm.model.guide.dto.WechatFriendDTO;
import com.calvatro.crm.model.guide.dto.WechatFriendDTOForOpenApi;
import com.calvatro.crm.model.guide.po.WechatMemberPO;
import com.calvatro.crm.model.guide.po.WechatNewFriendPO;
import com.calvatro.crm.model.guide.vo.WechatMemberVO;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.mybatis.WhereParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.model.BaseEntity;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.session.SessionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class WechatMemberServiceImpl extends OdyEntityService<WechatMemberPO, WechatMemberVO, PageQueryArgs, QueryArgs, WechatMemberMapper> implements WechatMemberService {

    /**
     * Serves both as the requested page size and as the cut-off for paging: a page shorter than
     * this ends the loop in doPull.
     */
    private static final int PAGE_SIZE = 20;

    @Resource
    private WechatMemberMapper mapper;

    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;

    @Resource
    private WechatNewFriendMapper wechatNewFriendMapper;

    @Resource
    private WechatNewFriendService wechatNewFriendService;

    @Override
    protected WechatMemberMapper getMapper() {
        return mapper;
    }

    @Override
    @Async
    public void asyncCheckout(final String ownerWeChatId) {
        try {
            doPull(ownerWeChatId);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("拉取微信好友出错", e);
        }
    }

    @Override
    public void updateFriendInfoWithTx(final Integer friendId) throws Exception {
        // Fetches one friend by its remote id. Nothing is written unless the result is non-null,
        // has the OK ret code and carries both the friend and its owning account; otherwise the
        // whole response is logged as JSON.
        final GetFriendRequestDTO requestDTO = new GetFriendRequestDTO();
        requestDTO.setWechatFriendId(friendId);
        final OpenApiGetFriendResult friendResult = this.vcoolineRequestFacade.getFriend(requestDTO);
        if (friendResult != null && WechatConstant.OPEN_API_RESULT_OK.equals(friendResult.getRet())) {
            final WechatFriendDTOForOpenApi friend = friendResult.getFriend();
            final WechatAccountDTO accountDTO = friendResult.getWechatAccount();
            if (friend != null && accountDTO != null) {
                this.updateFriendInfo(friend, accountDTO);
            } else {
                this.logger.error("拉取好友信息格式错误，返回的内容：{}", JSON.toJSONString(friendResult));
            }
        } else {
            this.logger.error("拉取好友信息错误，返回的内容：{}", JSON.toJSONString(friendResult));
        }
    }

    private void updateFriendInfo(final WechatFriendDTOForOpenApi friend, final WechatAccountDTO accountDTO) throws Exception {
        notNull(friend);
        notNull(accountDTO);
        // An existing row is found by the friend's remote id together with the owner's wechat id.
        // Owner fields are filled only on a new row, while friend fields are overwritten every
        // time.
        WechatMemberPO member = this.getPO(new Q().eq("wechatAccountId", friend.getId()).eq("ownerWechatId", accountDTO.getWechatId()));
        if (member == null) {
            member = new WechatMemberPO();
            member.setOwnerAlias(accountDTO.getAlias());
            member.setOwnerAvatar(accountDTO.getAvatar());
            member.setOwnerNickname(accountDTO.getNickname());
            member.setOwnerWechatAccountId(accountDTO.getId().longValue());
            member.setOwnerWechatId(accountDTO.getWechatId());
        }
        member.setWechatAccountId(friend.getId().longValue());
        member.setWechatId(friend.getWechatId());
        member.setAvatar(friend.getAvatar());
        member.setAlias(friend.getAlias());
        member.setGender(friend.getGender());
        member.setNickname(friend.getNickname());
        member.setCountry(friend.getCountry());
        member.setPrivince(friend.getPrivince());
        member.setCity(friend.getCity());
        member.setRegion(friend.getRegion());
        // Only ever sets the deleted flag; a friend reported as not deleted leaves an earlier flag
        // on the row untouched.
        if (Boolean.TRUE.equals(friend.getDeleted())) {
            //删除好友
            member.setIsDeleted(InterestsConstant.DELETED);
        }
        // A row loaded by getPO has an id and is updated; a fresh one has none and is inserted.
        if (member.getId() != null) {
            this.updateWithTx(member);
        } else {
            this.addWithTx(member);
        }

        // Pending new-friend records are matched by the owner's numeric account id plus the
        // friend's wechat id. Only their ids are loaded, so one field update can flip them all to
        // status 2.
        List<Long> newFriendPoList = wechatNewFriendMapper.listForLong(new Q("id").eq("ownerWechatAccountId", accountDTO.getId().longValue())
                .eq("status", WechatConstant.NEW_FRIEND_STATUS_1).eq("wechatId", friend.getWechatId()));
        if (CollectionUtils.isNotEmpty(newFriendPoList)) {
            wechatNewFriendMapper.updateField(new UpdateFieldParam("status", WechatConstant.NEW_FRIEND_STATUS_2).in("id", newFriendPoList));
        }
    }

    @Override
    public void doPull(String wechatId) throws Exception {
        Assert.notNull(wechatId, "wechatId is null");
        // Only the columns needed for matching and deleting are loaded. Every row starts marked
        // deleted, and refreshWechatMember clears the mark on each friend the remote list still
        // returns, so whatever stays marked after the last page is gone remotely.
        final List<WechatMemberPO> memberList =
                this.listPO(new Q("id", "ownerWechatId", "wechatId").eq("ownerWechatId", wechatId));
        memberList.forEach(it -> it.setIsDeleted(InterestsConstant.DELETED));

        final Map<String, Object> params = new HashMap<>(8);
        params.put("pass", true);
        params.put("pageSize", PAGE_SIZE);
        params.put("wechatAccountKeyword", wechatId);
        boolean hasNextPage = true;
        // Cursor paging: each next request carries the id of the previous page's last friend as
        // preFriendId. With 45 friends the pages hold 20, 20 and 5, and the 5-item page ends the
        // loop; with exactly 40, a third, empty request is needed to stop.
        while (hasNextPage) {
            final List<WechatFriendDTO> friends = this.vcoolineRequestFacade.listFriendEx(params);
            this.refreshWechatMember(friends, memberList, wechatId);
            hasNextPage = CollectionUtils.isNotEmpty(friends) && friends.size() >= PAGE_SIZE;
            if (hasNextPage) {
                params.put("preFriendId", friends.get(friends.size() - 1).getId());
            }
        }
        // Removes the rows still marked, including those the remote list reported as deleted.
        final List<Long> delIds = memberList.stream()
                .filter(it -> InterestsConstant.DELETED.equals(it.getIsDeleted()))
                .map(WechatMemberPO::getId)
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(delIds)) {
            super.deletesWithTx(new WhereParam().in("id", delIds));
        }

    }


    private void refreshWechatMember(List<WechatFriendDTO> friends, List<WechatMemberPO> memberList, final String ownerWeChatId) throws Exception {
        if (CollectionUtils.isEmpty(friends)) {
            return;
        }
        // Each remote friend becomes a fresh PO with same-named properties copied, then
        // differently named fields mapped by hand; the company id comes from the current session.
        final Map<Boolean, List<WechatMemberPO>> updateOrAdd = friends.stream().map(row -> {
            final WechatMemberPO item = new WechatMemberPO();
            BeanUtils.copyProperties(row, item);
            item.setOwnerWechatAccountId(row.getWechatAccountId());
            item.setMobile(row.getPhone());
            item.setIsDeleted(InterestsConstant.UN_DELETED);
            item.setWechatAccountId(row.getId());
            item.setCompanyId(SessionHelper.getCompanyId());
            item.setRemark(row.getConRemark());
            // Matches a stored row by owner wechat id and friend wechat id; the third term
            // compares two values taken from the same remote row. The matched row's mark is then
            // set from the remote deleted flag, which decides whether doPull deletes it later.
            final Optional<WechatMemberPO> matched = memberList.stream()
                    .filter(it -> Objects.equals(item.getOwnerWechatId(), it.getOwnerWechatId()) &&
                            Objects.equals(item.getWechatId(), it.getWechatId()) &&
                            Objects.equals(item.getOwnerWechatAccountId(), row.getWechatAccountId())).findFirst();
            final Integer deleted = Boolean.TRUE.equals(row.getDeleted()) ? InterestsConstant.DELETED : InterestsConstant.UN_DELETED;
            matched.ifPresent(it -> it.setIsDeleted(deleted));
            item.setId(matched.map(BaseEntity::getId).orElse(null));
            // Deleted friends are dropped here, so they are neither updated nor added. The rest
            // are split into updates (matched, so an id is present) and inserts.
            return Boolean.TRUE.equals(row.getDeleted()) ? null : item;
        }).filter(Objects::nonNull).collect(Collectors.partitioningBy(it -> it.getId() != null));
        // partitioningBy always yields both keys, so each list may be empty but is never null.
        final List<WechatMemberPO> update = updateOrAdd.get(Boolean.TRUE);
        if (CollectionUtils.isNotEmpty(update)) {
            super.batchUpdateWithTx(update);
        }
        final List<WechatMemberPO> add = updateOrAdd.get(Boolean.FALSE);
        if (CollectionUtils.isNotEmpty(add)) {
            super.batchAddWithTx(add);
        }

        // The wechat ids come from every friend on the page, deleted ones included, so their
        // pending new-friend records also move to status 2.
        List<String> wechatIdList = friends.stream().map(WechatFriendDTO::getWechatId).collect(Collectors.toList());
        List<WechatNewFriendPO> newFriendPoList = wechatNewFriendService.listPO(new Q().eq("ownerWechatId", ownerWeChatId)
                .eq("status", WechatConstant.NEW_FRIEND_STATUS_1).in("wechatId", wechatIdList));

        if (CollectionUtils.isNotEmpty(newFriendPoList)) {
            newFriendPoList.forEach(item -> {
                item.setStatus(WechatConstant.NEW_FRIEND_STATUS_2);
            });
            wechatNewFriendService.batchUpdateFieldsByIdWithTx(newFriendPoList, "status");
        }
    }

}
