/*
 * Keeps interests card definitions through the generic OdyEntityService calls on
 * InterestsCardMapper, and their links to interests groups through InterestsGroupRelService.
 * Adding or editing a card writes the card first and then one link row for each given group.
 * Editing with a group list first deletes the card's old links and afterwards caches the new link
 * list. Reading details copies each card's stored fields into the caller's items, then joins
 * links, groups and open interests in memory by id, optionally rewriting coupon interest ids.
 * Deleting removes the card row and its links.
 */
package com.calvatro.crm.business.service.interests.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Functions;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.business.mapper.interests.InterestsCardMapper;
import com.calvatro.crm.business.service.interests.InterestsCardService;
import com.calvatro.crm.business.service.interests.InterestsGroupRelService;
import com.calvatro.crm.business.service.interests.InterestsGroupService;
import com.calvatro.crm.business.service.interests.InterestsService;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.account.enums.EntityTypeEnum;
import com.calvatro.crm.model.interests.enums.InterestsTypeEnum;
import com.calvatro.crm.model.interests.po.InterestsCardPO;
import com.calvatro.crm.model.interests.vo.InterestsCardVO;
import com.calvatro.crm.model.interests.vo.InterestsGroupRelVO;
import com.calvatro.crm.model.interests.vo.InterestsGroupVO;
import com.calvatro.crm.model.interests.vo.InterestsVO;
import com.calvatro.crm.model.util.CacheUtil;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.WhereParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.model.BaseVO;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 权益卡服务：card definitions on the interests_card table. A card's interests groups are
 * InterestsGroupRelPO rows of entity type CARD, written and removed together with the card.
 */
@Service
public class InterestsCardServiceImpl extends OdyEntityService<InterestsCardPO, InterestsCardVO, PageQueryArgs, QueryArgs, InterestsCardMapper> implements InterestsCardService {

    @Resource
    private InterestsCardMapper mapper;

    @Resource
    private InterestsGroupRelService interestsGroupRelService;

    @Resource
    private InterestsGroupService interestsGroupService;

    @Resource
    private InterestsService interestsService;

    @Resource
    private BaseProxy baseProxy;

    /**
     * The base service runs its generic calls on the mapper returned here.
     */
    @Override
    protected InterestsCardMapper getMapper() {
        return mapper;
    }

    @Override
    public PageVO<InterestsCardVO> listByPage(PageQueryArgs param) {
        // Filters match their columns exactly, except the card name, which is matched by part;
        // the newest cards come first.
        QueryParam q = param.getConverter().withLikeKeys("name").buildQueryParam();
        q.selectAll().desc("createTime");
        return listPage(q, param.getPage(), param.getLimit());
    }

    @Override
    public void addInterestsCardWithTx(InterestsCardVO vo) throws Exception {
        // addWithTx returns the new card's id, which every link row needs, so the card has to be
        // written before its links.
        Long id = addWithTx(vo);
        // A null or empty group list leaves the new card with no links.
        addGroupRelList(id, vo.getInterestsGroupList());
    }

    @Override
    public void updateInterestsCardWithTx(InterestsCardVO vo) throws Exception {
        updateWithTx(vo);
        // Like the other fields, groups left out keep theirs; given groups replace the card's
        // links and its cached groups.
        if (vo.getInterestsGroupList() == null) {
            return;
        }
        // Old CARD links of this card are deleted before the new ones are added, so repeated edits
        // do not pile up links. An empty but non-null list clears every link.
        interestsGroupRelService.deletesWithTx(new WhereParam().eq("entityId", vo.getId()).eq("entityType", EntityTypeEnum.CARD.getType()));
        List<InterestsGroupRelVO> relList = addGroupRelList(vo.getId(), vo.getInterestsGroupList());
        String cacheKey = CacheUtil.getCacheKey("INTERESTS_GROUP_REL_", SystemContext.getCompanyId(), EntityTypeEnum.CARD.getType(), vo.getId());
        // The cache gets the link rows just written. getRandomMinute(40, 60) is multiplied by 60
        // to give seconds, e.g. 45 gives 2700.
        baseProxy.putWithSecond(cacheKey, relList, CacheUtil.getRandomMinute(40, 60) * 60);
    }

    /**
     * Links the card to each of the interests groups, as the member levels link theirs.
     */
    private List<InterestsGroupRelVO> addGroupRelList(Long cardId, List<InterestsGroupVO> groupList) {
        List<InterestsGroupRelVO> relList = new ArrayList<>();
        // For a null or empty list no insert runs and an empty list is returned.
        if (CollectionUtils.isEmpty(groupList)) {
            return relList;
        }
        for (InterestsGroupVO item : groupList) {
            InterestsGroupRelVO rel = new InterestsGroupRelVO();
            rel.setEntityId(cardId);
            rel.setEntityType(EntityTypeEnum.CARD.getType());
            // Only each group's id is used; its other fields are ignored.
            rel.setInterestsGroupId(item.getId());
            relList.add(rel);
        }
        // All links are inserted in one batch call, and the same objects are returned for caching.
        interestsGroupRelService.batchAddWithTx(relList);
        return relList;
    }

    @Override
    public List<InterestsCardVO> getInterestsCardInterestsList(List<InterestsCardVO> list, boolean hidden) {
        // Every requested id must exist: an unknown id fails with 120009 like an empty result.
        List<Long> ids = list.stream().map(BaseVO::getId).collect(Collectors.toList());
        // One query loads all requested cards. An empty result means none of the ids exist.
        List<InterestsCardVO> infoList = list(new Q().in("id", ids).selectAll());
        if (CollectionUtils.isEmpty(infoList)) {
            throw OdyExceptionFactory.businessException("120009");
        }
        Map<Long, InterestsCardVO> infoCollect = infoList.stream().collect(Collectors.toMap(BaseVO::getId, Functions.identity()));
        for (InterestsCardVO item : list) {
            InterestsCardVO info = infoCollect.get(item.getId());
            if (info == null) {
                throw OdyExceptionFactory.businessException("120009");
            }
            // Spring's copyProperties overwrites every readable property of the caller's item with
            // the stored card's value, so whatever the caller had set is replaced. The item stays
            // in place in the caller's list.
            BeanUtils.copyProperties(info, item);
        }
        // the card's interests groups, each with its open interests
        List<InterestsGroupRelVO> relList = interestsGroupRelService.list(new Q().in("entityId", ids).eq("entityType", EntityTypeEnum.CARD.getType()).selectAll());
        if (CollectionUtils.isEmpty(relList)) {
            // With no links at all, every card gets an empty, non-null group list.
            list.forEach(x -> x.setInterestsGroupList(new ArrayList<>()));
            return list;
        }
        // Group ids may repeat across cards, but the in-query returns each group once.
        List<Long> groupIds = relList.stream().map(InterestsGroupRelVO::getInterestsGroupId).collect(Collectors.toList());
        // Maps each card id to its group ids. Example: links (card 1, group 7), (card 1, group 8)
        // and (card 2, group 7) give {1: [7, 8], 2: [7]}.
        Map<Long, List<Long>> relCollect = relList.stream().collect(Collectors.groupingBy(InterestsGroupRelVO::getEntityId,
                Collectors.mapping(InterestsGroupRelVO::getInterestsGroupId, Collectors.toList())));
        List<InterestsGroupVO> groupList = interestsGroupService.list(new Q().in("id", groupIds).selectAll());
        // Only open interests are loaded, so closed ones never show in the details.
        List<InterestsVO> interestsList = interestsService.list(new Q().in("groupId", groupIds).eq("status", InterestsConstant.INTERESTS_STATUS_OPEN).selectAll());
        if (hidden) {
            // The rewrite runs before grouping, so the groups carry the rewritten params.
            changeInterestsId(interestsList);
        }
        Map<Long, List<InterestsVO>> inCollect = interestsList.stream().collect(Collectors.groupingBy(InterestsVO::getGroupId));
        // A group without open interests gets an empty list.
        groupList.forEach(g -> g.setInterestsList(inCollect.getOrDefault(g.getId(), new ArrayList<>())));
        for (InterestsCardVO item : list) {
            List<Long> gids = relCollect.getOrDefault(item.getId(), Collections.emptyList());
            // Cards linking the same group share one group object. In the example above, group 7
            // appears in both card 1's and card 2's list as a single instance.
            item.setInterestsGroupList(groupList.stream().filter(x -> gids.contains(x.getId())).collect(Collectors.toList()));
        }
        return list;
    }

    /**
     * 将优惠券权益参数中的id替换为couponThemeIdStr
     */
    private void changeInterestsId(List<InterestsVO> interestsList) {
        for (InterestsVO item : interestsList) {
            // Only coupon interests change; the others keep their params as stored.
            if (item.getType().equals(InterestsTypeEnum.COUPON.getType())) {
                List<Object> newarr = new ArrayList<>();
                // Each element is turned back into a string and parsed again, so every element
                // becomes a JSONObject whatever type it was parsed as.
                JSONArray parseArray = JSON.parseArray(item.getParam());
                for (Object ji : parseArray) {
                    JSONObject parseObject = JSON.parseObject(JSON.toJSONString(ji));
                    // getString gives null when couponThemeIdStr is absent, and that null then
                    // replaces the id.
                    parseObject.put("id", parseObject.getString("couponThemeIdStr"));
                    newarr.add(parseObject);
                }
                // The new JSON string is written back onto the same object, which the caller's
                // grouping then hands out.
                item.setParam(JSON.toJSONString(newarr));
            }
        }
    }

    @Override
    public void delCardWithTx(Long id) throws Exception {
        // Hard delete, like member levels: the card row and its CARD links to interests groups.
        deletesWithTx(new Long[]{id});
        // Links are removed by entity id together with the CARD type, so level links with the same
        // entity id stay.
        interestsGroupRelService.deletesWithTx(new WhereParam().eq("entityId", id).eq("entityType", EntityTypeEnum.CARD.getType()));
    }
}
