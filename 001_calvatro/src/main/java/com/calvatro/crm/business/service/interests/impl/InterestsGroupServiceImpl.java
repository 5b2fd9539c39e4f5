/*
 * Creates, updates, reads and pages interest groups together with the interest items that belong
 * to them. Both write paths first run checkNum, which sends the coupon theme ids found in
 * coupon-type items to the remote coupon service. Each requested coupon quantity is then checked
 * against that theme's per-person limit. The group row is written first, and its id is then
 * stamped onto new items as groupId. An update also soft-deletes items left out of the submitted
 * list and rewrites the cached list of open items for the group.
 */
package com.calvatro.crm.business.service.interests.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.business.mapper.interests.InterestsGroupMapper;
import com.calvatro.crm.business.service.interests.InterestsGroupService;
import com.calvatro.crm.business.service.interests.InterestsService;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.interests.enums.InterestsTypeEnum;
import com.calvatro.crm.model.interests.po.InterestsGroupPO;
import com.calvatro.crm.model.interests.vo.InterestsGroupVO;
import com.calvatro.crm.model.interests.vo.InterestsVO;
import com.calvatro.crm.model.util.CacheUtil;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.promotion.CouponThemeRead;
import ody.soa.promotion.request.CouponThemeListRequest;
import ody.soa.promotion.response.CouponThemeListResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class InterestsGroupServiceImpl extends OdyEntityService<InterestsGroupPO, InterestsGroupVO, PageQueryArgs, QueryArgs, InterestsGroupMapper> implements InterestsGroupService {

    @Resource
    private InterestsGroupMapper mapper;

    @Resource
    private InterestsService interestsService;

    @Resource
    private BaseProxy cacheProxy;

    @Resource
    private CouponThemeRead couponThemeRead;


    @Override
    protected InterestsGroupMapper getMapper() {
        return mapper;
    }

    @Override
    public void addInterestsGroupWithTx(InterestsGroupVO vo) throws Exception {
        checkNum(vo);
        List<InterestsVO> interestsList = vo.getInterestsList();
        InterestsGroupPO po = new InterestsGroupPO();
        BeanUtils.copyProperties(vo, po);
        // The generated id is required before the items are saved, because each new item stores it
        // as its groupId.
        Long id = addWithTx(po);
        if (CollectionUtils.isNotEmpty(interestsList)) {
            interestsList.stream().forEach(x -> {
                // A blank cost is stored as "0", so no item is saved with an empty cost.
                if (StringUtils.isBlank(x.getCost())) {
                    x.setCost("0");
                }
                x.setGroupId(id);
            });
            interestsService.batchAddWithTx(interestsList);
        }
    }


    @Override
    public void updateInterestsGroupWithTx(InterestsGroupVO vo) throws Exception {
        checkNum(vo);
        InterestsGroupPO po = new InterestsGroupPO();
        BeanUtils.copyProperties(vo, po);
        // The group row is updated before the items are checked, so an empty list still saves the
        // group fields and returns without touching items or the cache.
        updateWithTx(po);
        List<InterestsVO> interestsList = vo.getInterestsList();
        if (CollectionUtils.isEmpty(interestsList)) { // 权益列表为空代表不修改权益内容
            return;
        }
        List<InterestsVO> addList = new ArrayList<>();
        List<InterestsVO> updateList = new ArrayList<>();
        for (InterestsVO item : interestsList) {
            // An item without an id is treated as new and linked to this group. An item with an id
            // is treated as an existing row to overwrite.
            if (item.getId() == null) {
                item.setGroupId(vo.getId());
                addList.add(item);
            } else {
                updateList.add(item);
            }
            if (item.getCost() == null || item.getCost().trim().isEmpty()) {
                item.setCost("0.0");
            }
        }

        // Items whose ids were not submitted are marked deleted, but only inside this group. This
        // only happens when at least one existing id was sent; a list of only new items deletes
        // nothing.
        if (CollectionUtils.isNotEmpty(updateList)) {
            interestsService.batchUpdateWithTx(updateList);
            List<Long> ids = updateList.stream().map(InterestsVO::getId).collect(Collectors.toList());
            interestsService.updateFieldsByParamWithTx(new UF("isDeleted", InterestsConstant.DELETED).notIn("id", ids).eq("groupId", vo.getId()));
        }
        // New items are inserted after the soft delete. Inserting them earlier would let the notIn
        // filter mark them deleted, because their ids are not in the list.
        if (CollectionUtils.isNotEmpty(addList)) {
            interestsService.batchAddWithTx(addList);
        }
        // 把权益缓存更新，存的是开启的权益列表
        List<InterestsVO> list = interestsService.list(new Q().eq("groupId", vo.getId()).eq("status", InterestsConstant.INTERESTS_STATUS_OPEN).selectAll());
        // The key combines a fixed prefix, the current company id and the group id, so each
        // company and group gets its own cache entry.
        String cacheKey = CacheUtil.getCacheKey("INTERESTS_OPEN_", SystemContext.getCompanyId(), vo.getId());
        // CacheUtil.getRandomMinute(40, 60) gives minutes, which are multiplied by 60 to get the
        // expiry in seconds. For example, 45 minutes becomes 2700 seconds.
        cacheProxy.putWithSecond(cacheKey, list, CacheUtil.getRandomMinute(40, 60) * 60);
    }

    private void checkNum(InterestsGroupVO vo) {
        Objects.requireNonNull(vo, "未获取到InterestsGroupVO");
        List<InterestsVO> interestsList = vo.getInterestsList();
        if (CollectionUtils.isNotEmpty(interestsList)) {
            // Types are compared as strings, so a coupon type matches even when the two values are
            // of different numeric classes. Items with a null param are skipped before parsing.
            List<JSONArray> paramArray = interestsList.stream().filter(i -> Objects.equals(i.getType() + "", InterestsTypeEnum.COUPON.getType() + ""))
                    .filter(i -> Objects.nonNull(i.getParam()))
                    .map(i -> JSONArray.parseArray(i.getParam())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(paramArray)) {
                List<JSONObject> params = new ArrayList<>();
                for (JSONArray array : paramArray) {
                    for (Object obj : array) {
                        // Each element of a param array must be a JSON object; any other element
                        // fails this cast.
                        params.add((JSONObject) obj);
                    }
                }
                if (CollectionUtils.isNotEmpty(params)) {
                    // Only entries with both "id" and "num" contribute a theme id to the remote
                    // query.
                    List<Long> themeIds = params.stream().filter(i -> i.containsKey("id") && i.containsKey("num")).map(i -> i.getLong("id")).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(themeIds)) {
                        InputDTO<CouponThemeListRequest> inputDTO = new InputDTO();
                        CouponThemeListRequest request = new CouponThemeListRequest();
                        request.setIds(themeIds);
                        inputDTO.setData(request);
                        OutputDTO<List<CouponThemeListResponse>> outputDTO = couponThemeRead.couponThemeListById(inputDTO);
                        // A null response or null data aborts the save with a NullPointerException
                        // that carries this message.
                        Objects.requireNonNull(outputDTO, "未获取到优惠券活动信息");
                        List<CouponThemeListResponse> responses = outputDTO.getData();
                        Objects.requireNonNull(responses, "未获取到优惠券活动信息");
                        // Themes without an individual limit are left out of the map, so their
                        // quantities are not checked. Two responses with the same id would make
                        // toMap throw.
                        Map<Long, Integer> themeMap = responses.stream().filter(r -> r.getIndividualLimit() != null).collect(Collectors.toMap(CouponThemeListResponse::getId, CouponThemeListResponse::getIndividualLimit));
                        params.forEach(i -> {
                            Optional.ofNullable(themeMap.get(i.getLong("id"))).ifPresent(limit -> {
                                Integer num = i.getInteger("num");
                                // A quantity must lie between 1 and the theme's limit, inclusive.
                                // With a limit of 3, a num of 0 or 5 throws and a num of 2 passes.
                                if (num < 1 || num > limit) {
                                    throw new RuntimeException("【" + i.getString("themeTitle") + "】" + "发券数量【" + i.getLong("num") + "】 < 1 || > " + "每ID总共可以领取【" + limit + "】张");
                                }
                            });
                        });
                    }
                }
            }
        }
    }

    @Override
    public InterestsGroupVO getInterestsGroupDetail(InterestsGroupVO vo) throws Exception {
        // The group is looked up only by the id of the argument; the other fields of vo are not
        // used.
        InterestsGroupVO interestsGroupVO = get(new Q().eq("id", vo.getId()).selectAll());
        if (interestsGroupVO == null) {
            throw OdyExceptionFactory.businessException("120009");
        }
        // All items with this groupId are attached, without filtering by status.
        List<InterestsVO> list = interestsService.list(new Q().eq("groupId", vo.getId()).selectAll());
        interestsGroupVO.setInterestsList(list);
        return interestsGroupVO;
    }

    @Override
    public PageVO<InterestsGroupVO> listForPage(InterestsGroupVO vo) {
        PageVO page = new PageVO();
        // The count and the rows come from two separate mapper queries using the same criteria
        // object.
        Integer total = mapper.total(vo);
        List<InterestsGroupVO> voList = mapper.queryInterestGroup(vo);
        page.setTotal(total);
        page.setList(voList);
        return page;
    }
}
