/*
 * Pages through group-to-entity relation rows and fills in a display name and type label for each
 * row from the card or membership-level record it points at. The page comes from the inherited
 * listPage, and the rows are split by entity type. Each non-empty group is resolved with one batch
 * id lookup against the matching service and indexed by id. A single pass over the page then
 * copies the name and label onto each row from the map that matches its type.
 */
package com.calvatro.crm.business.service.interests.impl;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.google.common.base.Functions;
import com.calvatro.crm.business.mapper.interests.InterestsGroupRelMapper;
import com.calvatro.crm.business.service.interests.InterestsCardService;
import com.calvatro.crm.business.service.interests.InterestsGroupRelService;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.model.account.enums.EntityTypeEnum;
import com.calvatro.crm.model.interests.po.InterestsGroupRelPO;
import com.calvatro.crm.model.interests.vo.InterestsCardVO;
import com.calvatro.crm.model.interests.vo.InterestsGroupRelVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.model.BaseVO;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class InterestsGroupRelServiceImpl extends OdyEntityService<InterestsGroupRelPO, InterestsGroupRelVO, PageQueryArgs, QueryArgs, InterestsGroupRelMapper> implements InterestsGroupRelService {

    /**
     * Returned by getMapper, so the inherited query methods such as listPage run through this
     * mapper.
     */
    @Resource
    private InterestsGroupRelMapper mapper;

    @Resource
    private InterestsCardService interestsCardService;

    @Resource
    private UcMembershipLevelService ucMembershipLevelService;

    @Override
    protected InterestsGroupRelMapper getMapper() {
        return mapper;
    }

    @Override
    public PageVO<InterestsGroupRelVO> listInterestsGroupRel(PageQueryArgs param) {

        // Enrichment only runs when the total count is positive; a zero total returns the page
        // untouched.
        PageVO<InterestsGroupRelVO> listPage = listPage(param);
        if (listPage.getTotal() > 0) {
            List<InterestsGroupRelVO> list = listPage.getList();
            // Rows whose entity type is neither CARD nor LEVEL fall into neither list, so they are
            // returned without a name or label.
            List<InterestsGroupRelVO> card = list.stream().filter(x -> x.getEntityType().equals(EntityTypeEnum.CARD.getType())).collect(Collectors.toList());
            List<InterestsGroupRelVO> level = list.stream().filter(x -> x.getEntityType().equals(EntityTypeEnum.LEVEL.getType())).collect(Collectors.toList());
            // Starting with empty maps lets the lookups below return null for a type that had no
            // rows, instead of needing a separate branch.
            Map<Long, InterestsCardVO> cardCollect = new HashMap<>();
            Map<Long, UcMembershipLevelVO> levelCollect = new HashMap<>();
            if (CollectionUtils.isNotEmpty(card)) {
                List<Long> ids = card.stream().map(InterestsGroupRelVO::getEntityId).collect(Collectors.toList());
                // One IN query per type keeps the lookups to at most two calls, whatever the page
                // size.
                List<InterestsCardVO> cardList = interestsCardService.list(new Q().in("id", ids).selectAll());
                // Collectors.toMap throws IllegalStateException if two returned records share an
                // id.
                cardCollect = cardList.stream().collect(Collectors.toMap(BaseVO::getId, Functions.identity()));
            }
            if (CollectionUtils.isNotEmpty(level)) {
                List<Long> ids = level.stream().map(InterestsGroupRelVO::getEntityId).collect(Collectors.toList());
                List<UcMembershipLevelVO> levelList = ucMembershipLevelService.list(new Q().in("id", ids).selectAll());
                levelCollect = levelList.stream().collect(Collectors.toMap(BaseVO::getId, Functions.identity()));
            }
            for (InterestsGroupRelVO item : list) {
                Long entityId = item.getEntityId();
                // A card and a level can share the same numeric id, so both maps are read but each
                // is applied only when the row's type matches it. For example, with entityId 7 and
                // type LEVEL, a card with id 7 is ignored and the level with id 7 supplies the
                // name.
                InterestsCardVO interestsCardVO = cardCollect.get(entityId);
                // Rows whose referenced card was not found keep their entity name and type label
                // unset.
                if (interestsCardVO != null && item.getEntityType().equals(EntityTypeEnum.CARD.getType())) {
                    item.setEntityName(interestsCardVO.getName());
                    item.setEntityTypeStr(EntityTypeEnum.CARD.getContent());
                }
                UcMembershipLevelVO ucMembershipLevelVO = levelCollect.get(entityId);
                if (ucMembershipLevelVO != null && item.getEntityType().equals(EntityTypeEnum.LEVEL.getType())) {
                    item.setEntityName(ucMembershipLevelVO.getLevelName());
                    item.setEntityTypeStr(EntityTypeEnum.LEVEL.getContent());
                }
            }
        }

        // The rows were changed in place, so the page returned is the same object that listPage
        // produced.
        return listPage;
    }
}
