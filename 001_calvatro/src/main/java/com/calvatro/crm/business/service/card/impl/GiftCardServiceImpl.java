/*
 * Manages gift card records: activation, transfer between users, manual issuing, pick-up card
 * status changes, expiry sweeps and per-user listings, built on the inherited entity service for
 * queries and transactional field updates. Most state-changing methods follow one path: a
 * conditional update whose row count decides success, then, for the electronic and physical gift
 * types, a matching call to the gift card account facade, then resetGiftCardCache to rewrite the
 * Redis copy of the card. List and page results pass through fillListData, which formats display
 * fields and batch-loads product names and pictures from the product facade. Expiry dates come
 * from the card product's expiry settings through getEndTime.
 */
package com.calvatro.crm.business.service.card.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.crm.business.facade.ouser.GiftCardAccountFacade;
import com.calvatro.crm.business.facade.product.ProductFacade;
import com.calvatro.crm.business.facade.social.SocialFacade;
import com.calvatro.crm.business.mapper.card.GiftCardMapper;
import com.calvatro.crm.business.service.card.GiftCardMakeService;
import com.calvatro.crm.business.service.card.GiftCardService;
import com.calvatro.crm.business.service.card.ReceiveGiftCardLogService;
import com.calvatro.crm.business.service.task.ImportTaskManage;
import com.calvatro.crm.model.card.constant.GiftCardConstant;
import com.calvatro.crm.model.card.dto.GiftCardDTO;
import com.calvatro.crm.model.card.dto.MyGiftCardDTO;
import com.calvatro.crm.model.card.dto.SendCardProductDTO;
import com.calvatro.crm.model.card.dto.SendCardUserDTO;
import com.calvatro.crm.model.card.enums.GiftCardTypeEnum;
import com.calvatro.crm.model.card.po.GiftCardPO;
import com.calvatro.crm.model.card.po.ReceiveGiftCardLogPO;
import com.calvatro.crm.model.card.vo.GiftCardVO;
import com.calvatro.crm.model.common.enums.TinyTypeEnum;
import com.calvatro.crm.model.product.MerchantProductListByPageInDTO;
import com.calvatro.crm.model.product.MerchantProductListByPageOutDTO;
import com.calvatro.crm.model.task.constant.ImportTaskConstant;
import com.calvatro.crm.model.task.constant.ImportTaskStatusEnum;
import com.calvatro.crm.model.task.po.ImportTaskPO;
import com.calvatro.crm.model.util.CacheUtil;
import com.calvatro.db.mybatis.Filter;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.cache.DictUtils;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;
import com.calvatro.project.support.generalcache.GeneralExpire;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.util.date.DateUtils;
import com.calvatro.util.date.TimeInterval;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.crm.response.GiftCardGetByCardCodeResponse;
import ody.soa.ouser.request.GiftCardAccountAddGiftCardAccountRequest;
import ody.soa.ouser.request.GiftCardAccountChangeGiftCardAccountRequest;
import ody.soa.util.DeepCopier;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;

/**
 * 礼品卡信息表 Service 实现
 * 
 *
 */
@Service("giftCardService")
public class GiftCardServiceImpl extends OdyEntityService<GiftCardPO, GiftCardVO, PageQueryArgs, QueryArgs, GiftCardMapper> implements GiftCardService {

    /**
     * 永不过期
     */
    private static final int NEVER_EXPIRE = 0;


    /**
     * Mapper handed to the base service through getMapper and also used directly for the raw list
     * and count queries below.
     */
    @Resource
    private GiftCardMapper mapper;
    @Resource
    private GiftCardMakeService giftCardMakeService;
    @Resource
    private ImportTaskManage importTaskManage;
    @Resource
    private ProductFacade productFacade;
    @Resource
    private SocialFacade socialFacade;
    @Resource
    private GiftCardAccountFacade giftCardAccountFacade;
    @Resource
    private ReceiveGiftCardLogService receiveGiftCardLogService;

    /**
     * Redis proxy that resetGiftCardCache gives to the general cache builder; no method here reads
     * from it.
     */
    @Resource
    private RedisCacheProxy cache;

    @Override
    protected GiftCardMapper getMapper() {
        return mapper;
    }

    /**
     *  刷新礼品卡的redis缓存
     *  @param cardCode  礼品卡号
     *  @param id  主键id
     */
    private void resetGiftCardCache(String cardCode, Long id) {
        // With neither key the query would carry no filter at all, so the refresh is skipped.
        if (id == null && StringUtils.isBlank(cardCode)) {
            return;
        }
        QueryParam query = new Q();
        // When both id and cardCode are given both filters apply, so a mismatched pair finds
        // nothing and no cache entry is written.
        if(id != null ){
            query.eq("id", id);
        }
        if(StringUtils.isNotBlank(cardCode)){
            query.eq("cardCode", cardCode);
        }
        query.selectAll();

        GiftCardVO giftCardVO = get(query);
        // A card that no longer matches leaves any existing cache entry as it is; nothing is
        // evicted.
        if (giftCardVO == null) {
            return;
        }
        // The cached value is a response-shaped copy of the VO, so readers of the key get the
        // response type.
        GiftCardGetByCardCodeResponse copy = DeepCopier.copy(giftCardVO,GiftCardGetByCardCodeResponse.class);

        GeneralCacheBuilder generalCache = GeneralCacheBuilder.newBuilder();
        generalCache.setRedis(cache);

        // The key uses the current company id and the card code read back from the database, so a
        // refresh by id still lands on the card-code key.
        String cacheKey = CacheUtil.getCacheKey("GIFT_CARD_",SystemContext.getCompanyId(),new Object[]{giftCardVO.getCardCode()});
        int expire = GeneralExpire.slow();
        generalCache.put(cacheKey, copy, expire);
    }

    /**
     * Page results and plain lists both go through fillListData, so every listing gets display
     * fields and product data.
     */
    @Override
    protected void afterListPage(PageVO<? extends IEntity> vo) {
        super.afterListPage(vo);
        fillListData(vo.getList());
    }

    @Override
    protected void afterList(List<? extends IEntity> list) {
        super.afterList(list);
        fillListData(list);
    }

    /**
     * Works in two passes: first it formats each GiftCardVO and gathers product ids, then it looks
     * up all those products in one facade call and copies names and pictures back. Rows that are
     * not GiftCardVO are skipped in both passes.
     */
    protected void fillListData(List<? extends IEntity> voList) {
        List<Long> mpIds = Lists.newArrayList();
        voList.stream().forEach(item -> {
            if (item instanceof GiftCardVO) {
                GiftCardVO e = (GiftCardVO) item;
                // The card product id is added even when null; the gift product id only when
                // present.
                mpIds.add(e.getCardMpId());
                if (e.getGiftMpId() != null) {
                    mpIds.add(e.getGiftMpId());
                }
                // Face value is rounded to two places half-up, so 12.345 becomes 12.35; a null
                // face value stays null.
                e.setFaceValue(e.getFaceValue() == null ? null : e.getFaceValue().setScale(2, BigDecimal.ROUND_HALF_UP));
                e.setTypeStr(DictUtils.getName("PRODUCT_TYPE", e.getType()));
                e.setStatusStr(DictUtils.getName("GIFT_CARD_STATUS", e.getStatus()));
                // A null expiry shows the dictionary label for the never-expire key 0; otherwise
                // the date is formatted as year-month-day.
                e.setExpiredTimeStr(e.getExpiredTime() == null ? DictUtils.getName("NEVER_EXPIRE", NEVER_EXPIRE) : DateUtils.date2Str(e.getExpiredTime(), "yyyy-MM-dd"));
                // Only the bound status counts here; used or expired cards get false.
                boolean isBind = Objects.equals(e.getStatus(), GiftCardConstant.STATUS_BOUND);
                e.setGiftCard(isBind);

                // The recovery flag needs all three: bound, bought (a non-null card pay amount)
                // and the electronic gift type.
                boolean isBuy = e.getCardPayAmount() != null;
                e.setRecoveryCard(isBind && isBuy && Objects.equals(e.getType(), GiftCardConstant.TYPE_ELECTRONIC_GIFT));
            }
        });

        if (CollectionUtils.isNotEmpty(mpIds)) {
            List<MerchantProductListByPageOutDTO> productList = productFacade.listMerchantProduct(MerchantProductListByPageInDTO.ofByIds(mpIds, ProductFacade.DATA_TYPE_MERCHANT));
            // The merge function keeps the first entry for a repeated product id, so toMap does
            // not throw on duplicates.
            Map<Long, MerchantProductListByPageOutDTO> objectById = productList.stream()
                    .collect(Collectors.toMap(MerchantProductListByPageOutDTO::getId, Function.identity(), (a, b) -> a));

            for (IEntity row : voList) {
                if (row instanceof GiftCardVO) {
                    GiftCardVO e = (GiftCardVO) row;
                    MerchantProductListByPageOutDTO cardProduct = objectById.get(e.getCardMpId());
                    if (cardProduct != null) {
                        e.setCardMpName(cardProduct.getChineseName());
                        e.setCardMpMainPictureUrl(cardProduct.getMainPictureUrl());
                    }
                    // Gift product details are filled only for the two pick-up types; other types
                    // keep gift name and picture unset even when a giftMpId exists.
                    if (GiftCardConstant.TYPE_ELECTRONIC_PICK_UP.equals(e.getType()) || GiftCardConstant.TYPE_PHYSICAL_PICK_UP.equals(e.getType())) {
                        MerchantProductListByPageOutDTO mpProduct = objectById.get(e.getGiftMpId());
                        if (mpProduct != null) {
                            e.setGiftMpName(mpProduct.getChineseName());
                            e.setGiftMpMainPictureUrl(mpProduct.getMainPictureUrl());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void refreshExpiredStatus(Date expiredAt) {
        // The update repeats the status and expiry conditions of the select, so a card whose
        // status changed after the select is not overwritten.
        UpdateFieldParam uf = new UF("status", GiftCardConstant.STATUS_EXPIRED)
                .in("status", Arrays.asList(GiftCardConstant.STATUS_BOUND, GiftCardConstant.STATUS_USED))
                .lt("expiredTime", expiredAt);
        QueryParam where = new Q()
                .selects("id", "type")
                .in("status", Arrays.asList(GiftCardConstant.STATUS_BOUND, GiftCardConstant.STATUS_USED))
                .lt("expiredTime", expiredAt);
        List<GiftCardPO> list = mapper.list(where);
        for (GiftCardPO row : list) {
            // The same update param is reused for every card; removing the previous id filter
            // before adding the new one keeps just the current card's id in the where clause.
            uf.removeFilter("id").eq("id", row.getId());
            try {
                // Only an actual row change disables the account, so a card already expired by
                // another run does not trigger a second disable.
                if (0 < updateFieldsByParamWithTx(uf)) {
                    logger.info("礼品卡已失效，cardId:{}", row.getId());
                    if (GiftCardConstant.TYPE_ELECTRONIC_GIFT.equals(row.getType()) || GiftCardConstant.TYPE_PHYSICAL_GIFT.equals(row.getType())) {
                        giftCardAccountFacade.disableGiftCardAccount(row.getId());
                    }
                }
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("礼品卡刷新失效状态失败, cardId:{}", row.getId(), e);
            }
            // The cache is refreshed for every selected card, even when its update failed or
            // changed nothing.
            resetGiftCardCache(null, row.getId());
        }
    }

    @Override
    public void activateWithTx(GiftCardDTO card) throws Exception{

        if (!matches(card.getCardCode(), card.getCardPwd(), card.getType())) {
            throw OdyExceptionFactory.businessException("120051");
        }
        Date now = new Date();
        // Only id, product id and type are loaded; the status and binding fields set below are
        // written by the field-limited update.
        GiftCardPO dbCard = getPO(new Q(new String[]{"id", "cardMpId", "type"}).eq("cardCode", card.getCardCode()));
        // For a product with no expiry or an unknown unit the map has no entry, so get returns
        // null and the card is stored without expiry.
        Map<Long, Date> expiredTime = expiredTime(Arrays.asList(dbCard.getCardMpId()), now);
        dbCard.setStatus(GiftCardConstant.STATUS_BOUND);
        dbCard.setExpiredTime(expiredTime.get(dbCard.getCardMpId()));
        dbCard.setBindTime(now);
        dbCard.setBindType(GiftCardConstant.BIND_TYPE_BUY);
        dbCard.setBindUserId(card.getBindUserId());
        dbCard.setBindUserMobile(card.getBindUserMobile());
        int count = updateFieldsWithTx(dbCard, up -> {
            // eqField("id") filters on dbCard's id, and the extra unbound-status condition makes
            // the bind succeed only once.
            up.eqField("id").eq("status", GiftCardConstant.STATUS_UNBOUND);
        }, "status", "expiredTime", "bindTime", "bindType", "bindUserId", "bindUserMobile");
        if (count > 0) {
            logger.info("礼品卡绑定激活，cardCode:{}", card.getCardCode());
            // Only the two gift types get a balance account; pick-up cards do not.
            if (GiftCardConstant.TYPE_ELECTRONIC_GIFT.equals(dbCard.getType()) || GiftCardConstant.TYPE_PHYSICAL_GIFT.equals(dbCard.getType()) ) {
                GiftCardAccountAddGiftCardAccountRequest input = new GiftCardAccountAddGiftCardAccountRequest();
                input.setCardId(dbCard.getId());
                input.setUserId(dbCard.getBindUserId());
                giftCardAccountFacade.addGiftCardAccount(input);
            }
            resetGiftCardCache(null, dbCard.getId());
            return;
        }
        throw OdyExceptionFactory.businessException("120052");
    }

    @Override
    public void transferFromWithTx(String cardCode, Long fromUserId, Long toUserId, String toUserMobile) throws Exception{
        if (Objects.equals(fromUserId, toUserId)) {
            return;
        }

        int result = updateFieldsByParamWithTx(new UpdateFieldParam("bindUserId", toUserId, "bindUserMobile", toUserMobile).update("bindTime", new Date()).update("bindType", GiftCardConstant.BIND_TYPE_TRANSFER).eq("cardCode", cardCode).eq("status", GiftCardConstant.STATUS_BOUND).orBracket(Filter.gte("expiredTime", new Date()), Filter.nvl("expiredTime")).eq("bindUserId", fromUserId));
        if (result > 0) {
            logger.info("礼品卡由 userId({}) 转增给 userId({})，cardCode:{}", fromUserId, toUserId, cardCode);
            // The card is reloaded after the update to learn the id and type needed for the
            // account move.
            GiftCardPO card = getPO(new Q().eq("cardCode", cardCode));
            if (GiftCardConstant.TYPE_ELECTRONIC_GIFT.equals(card.getType()) || GiftCardConstant.TYPE_PHYSICAL_GIFT.equals(card.getType())) {
                GiftCardAccountChangeGiftCardAccountRequest giftCardAccountDTO = new GiftCardAccountChangeGiftCardAccountRequest();
                giftCardAccountDTO.setCardId(card.getId());
                giftCardAccountDTO.setUserId(fromUserId);
                giftCardAccountDTO.setTargetUserId(toUserId);
                giftCardAccountFacade.changeGiftCardAccount(giftCardAccountDTO);
            }
            // The cache is refreshed by the card code this method was called with.
            resetGiftCardCache(cardCode, null);
            return;
        }
        throw OdyExceptionFactory.businessException("120053");
    }

    @Override
    public Long manualGive(GiftCardDTO giftCard) {
        if (Objects.isNull(giftCard.getBindTime())) {
            giftCard.setBindTime(new Date());
        }
        Long id = addWithTx(giftCard);
        if (GiftCardConstant.TYPE_ELECTRONIC_GIFT.equals(giftCard.getType()) || GiftCardConstant.TYPE_PHYSICAL_GIFT.equals(giftCard.getType())) {
            GiftCardAccountAddGiftCardAccountRequest giftCardAccountDTO = new GiftCardAccountAddGiftCardAccountRequest();
            giftCardAccountDTO.setCardId(id);
            giftCardAccountDTO.setUserId(giftCard.getBindUserId());
            giftCardAccountDTO.setOrderCode(giftCard.getOrderCode());
            giftCardAccountFacade.addGiftCardAccount(giftCardAccountDTO);

        }
        resetGiftCardCache(null, id);
        return id;
    }

    @Override
    public void bindGiftCard(GiftCardDTO giftCard) {
        int num = Objects.isNull(giftCard.getItemNum()) ? 1 : giftCard.getItemNum();
        MerchantProductListByPageInDTO inDTO = new MerchantProductListByPageInDTO();
        inDTO.setMpId(giftCard.getCardMpId());
        inDTO.setDataType(ProductFacade.DATA_TYPE_MERCHANT);
        List<MerchantProductListByPageOutDTO> outDTOList = productFacade.listMerchantProduct(inDTO);
        if (CollectionUtils.isEmpty(outDTOList)) {
            throw OdyExceptionFactory.businessException("120125");
        }
        MerchantProductListByPageOutDTO card = outDTOList.get(0);
        Date now = new Date();
        // The loop reads codes[0] through codes[num-1], so the array must hold at least num codes.
        String[] codes = giftCardMakeService.generateCardCode(num);
        Date expiredTime = getEndTime(card, now);
        giftCard.setType(card.getType());
        giftCard.setStatus(GiftCardConstant.STATUS_BOUND);
        giftCard.setFaceValue(card.getFaceValue());
        // The balance starts equal to the face value just copied from the product.
        giftCard.setBalanceAmount(giftCard.getFaceValue());
        giftCard.setGiftMpId(card.getBindProductId());
        giftCard.setGiftMpCode(card.getBindProductCode());
        giftCard.setExpiredTime(expiredTime);
        giftCard.setBindTime(now);
        giftCard.setBindType(GiftCardConstant.BIND_TYPE_BUY);
        for (int i = 0; i < num; i++) {
            giftCard.setId(null);
            giftCard.setCardCode(codes[i]);
            manualGive(giftCard);
        }
    }

    @Override
    public boolean updatePickUpCardStatus(GiftCardDTO card) throws Exception{
        GiftCardPO dbData = getPO(new Q(new String[]{"id", "status"}).eq("cardCode", card.getCardCode()).in("type", Arrays.asList(GiftCardConstant.TYPE_PHYSICAL_PICK_UP, GiftCardConstant.TYPE_ELECTRONIC_PICK_UP)));
        if (Objects.isNull(dbData)) {
            throw OdyExceptionFactory.businessException("120126");
        }
        if (GiftCardConstant.STATUS_UNBOUND.equals(dbData.getStatus())) {
            throw OdyExceptionFactory.businessException("120127");
        }
        if (GiftCardConstant.STATUS_USED.equals(card.getStatus())) {
            boolean returnBol = 0 < updateFieldsByParamWithTx(new UpdateFieldParam("status", GiftCardConstant.STATUS_USED)
                    .eq("cardCode", card.getCardCode()).eq("status", GiftCardConstant.STATUS_BOUND)
                    .orBracket(Filter.gte("expiredTime", new Date()), Filter.nvl("expiredTime"))
            );
            // The cache is refreshed whether or not the update changed a row.
            resetGiftCardCache(card.getCardCode(), null);
            return  returnBol;
        }
        if (GiftCardConstant.STATUS_BOUND.equals(card.getStatus())) {
            boolean returnBol = 0 < updateFieldsByParamWithTx(new UpdateFieldParam("status", GiftCardConstant.STATUS_BOUND)
                    .eq("cardCode", card.getCardCode())
                    .neq("status", GiftCardConstant.STATUS_EXPIRED));
            resetGiftCardCache(card.getCardCode(), null);
            return returnBol;
        }
        return false;
    }

    @Override
    public Map<Long, Date> expiredTime(List<Long> cardMpIds, Date activateAt) {
        if (CollectionUtils.isEmpty(cardMpIds)) {
            return Collections.emptyMap();
        }
        List<MerchantProductListByPageOutDTO> productList = productFacade.listMerchantProduct(MerchantProductListByPageInDTO.ofByIds(cardMpIds, ProductFacade.DATA_TYPE_MERCHANT));
        return productList.stream().map(item -> Pair.of(item.getId(), getEndTime(item, activateAt)))
                .filter(item -> Objects.nonNull(item.getValue()))
                .collect(Collectors.toMap(Pair::getKey, Pair::getValue, (a, b) -> a));
    }

    /**
     * Expiry is the end of the activation day plus the product's period: the interval starts at
     * the beginning of that day, is moved by 23:59:59, then by the period, so a 30-day product
     * activated at any hour on the 10th ends at 23:59:59 thirty days after the 10th.
     */
    private Date getEndTime(MerchantProductListByPageOutDTO item, Date activateAt) {
        if (ProductFacade.EXPIRY_DATE_TYPE_NONE.equals(item.getExpiryDateType())) {
            return null;
        }
        TimeInterval interval = new TimeInterval(DateUtils.getDayBegin(activateAt));
        interval.addHours(23).addMinutes(59).addSeconds(59);
        // A missing period value counts as 0, so the card then expires at the end of the
        // activation day.
        int expiryDateValue = Optional.ofNullable(item.getExpiryDateValue()).orElse(0);
        if (ProductFacade.EXPIRY_DATE_UNIT_DAY.equals(item.getExpiryDateUnit())) {
            return interval.addDays(expiryDateValue).getTo();
        } else if (ProductFacade.EXPIRY_DATE_UNIT_MONTH.equals(item.getExpiryDateUnit())) {
            return interval.addMonths(expiryDateValue).getTo();
        } else if (ProductFacade.EXPIRY_DATE_UNIT_YEAR.equals(item.getExpiryDateUnit())) {
            return interval.addYears(expiryDateValue).getTo();
        }
        // An unrecognised unit yields no expiry, the same result as a never-expire product.
        return null;
    }

    @Override
    public void artificialSendCard(List<SendCardProductDTO> productList, List<SendCardUserDTO> userList, String fileName) {
        if (CollectionUtils.isEmpty(productList)) {
            throw OdyExceptionFactory.businessException("120019");
        }
        if (CollectionUtils.isEmpty(userList)) {
            throw OdyExceptionFactory.businessException("120054");
        }
        ImportTaskPO task = new ImportTaskPO();
        task.setType(ImportTaskConstant.IMPORT_TASK_TYPE_SEND_CARD);
        task.setStatus(ImportTaskStatusEnum.PENDING.getCode());
        task.setPlatformType(DomainContainer.getPlatformId());
        JSONObject content = new JSONObject();
        content.put("productList", productList);
        content.put("userList", userList);
        task.setContent(content.toJSONString());
        task.setCreateTime(new Date());
        task.setFileName(fileName);
        importTaskManage.addWithTx(task);
    }

    @Override
    public boolean matches(String cardCode, String cardPwd) {
        return matches(cardCode, cardPwd, null);
    }

    @Override
    public boolean matches(String cardCode, String cardPwd, Integer type) {
        Q q = new Q();
        if (type != null) {
            q.eq("type", type);
        }
        q.eq("cardCode", cardCode)
                .eq("cardPwd", giftCardMakeService.encryptPassword(cardPwd));
        Integer count = mapper.count(q);
        return count.intValue() > 0;
    }

    @Override
    public PageVO<GiftCardVO> myGiftCardList(MyGiftCardDTO param) {
        if (param.getUserId() == null) {
            throw OdyExceptionFactory.businessException("120030");
        }

        List<Integer> types = GiftCardTypeEnum.getTypeList(param.getTypeGroup());
        QueryParam query = new Q("id", "cardCode", "type", "status", "faceValue", "expiredTime", "balanceAmount", "cardPayAmount", "cardMpId", "cardMpCode", "bindType", "giftMpId", "giftMpCode")
                .eq("bindUserId", param.getUserId()).desc("bindTime");
        query.in("type", types);
        if (Objects.equals(param.getTypeGroup(), GiftCardConstant.GIFT_CARD)) {
            setEqWithGiftCard(query, param.getCanUse());
        } else {
            setEqWithDeliveryCard(query, param.getCanUse());
        }
        return listPage(query, param.getPage(), param.getLimit());
    }

    /**
     * Usable gift cards are bound or used with a positive balance; otherwise, including a null
     * canUse, a card qualifies if its status is at least the expired value or its balance is
     * exactly zero.
     */
    private void setEqWithGiftCard(QueryParam query, Integer canUse) {
        if (Objects.equals(canUse, TinyTypeEnum.YES.getValue())) {
            query.in("status", Lists.newArrayList(GiftCardConstant.STATUS_BOUND, GiftCardConstant.STATUS_USED));
            query.gt("balanceAmount", BigDecimal.ZERO);
        } else {
            query.orBracket(Filter.gte("status", GiftCardConstant.STATUS_EXPIRED), Filter.eq("balanceAmount", BigDecimal.ZERO));
        }
    }

    private void setEqWithDeliveryCard(QueryParam query, Integer canUse) {
        // For delivery cards only the bound status counts as usable; any other canUse, including
        // null, selects every card that is not bound.
        if (Objects.equals(canUse, TinyTypeEnum.YES.getValue())) {
            query.eq("status", GiftCardConstant.STATUS_BOUND);
        } else {
            query.neq("status", GiftCardConstant.STATUS_BOUND);
        }
    }

    @Override
    public void receiveGiftCardWithTx(GiftCardDTO param) throws Exception{
        String cardCode = param.getCardCode();
        Long bindUserId = param.getBindUserId();
        if (StringUtils.isBlank(cardCode) || bindUserId == null) {
            throw OdyExceptionFactory.businessException("120000");
        }
        if (param.getUserId() == null) {
            throw OdyExceptionFactory.businessException("120030");
        }
        Long userId = param.getUserId();
        String userMobile = param.getUserMobile();
        transferFromWithTx(cardCode, bindUserId, userId, userMobile);
        addReceiveLog(param, userId, userMobile);
    }

    /**
     * cardId is the DTO's id as the caller sent it, not read from the database, so it stays null
     * when the caller left it unset.
     */
    private void addReceiveLog(GiftCardDTO sendCardInfo, Long newUserId, String mobile) {
        ReceiveGiftCardLogPO receiveGiftCardLogPO = new ReceiveGiftCardLogPO();
        receiveGiftCardLogPO.setCardCode(sendCardInfo.getCardCode());
        receiveGiftCardLogPO.setCardId(sendCardInfo.getId());
        receiveGiftCardLogPO.setSendUserId(sendCardInfo.getBindUserId());
        receiveGiftCardLogPO.setReceiveUserId(newUserId);
        receiveGiftCardLogPO.setReceivePhone(mobile);
        receiveGiftCardLogPO.setReceiveTime(new Date());
        receiveGiftCardLogService.addWithTx(receiveGiftCardLogPO);
    }

    @Override
    public GiftCardVO myGiftCardInfo(MyGiftCardDTO param) {
        if (param.getUserId() == null) {
            throw OdyExceptionFactory.businessException("120030");
        }
        boolean checkFlag = false;
        QueryParam q = new Q(new String[]{"id" ,"cardCode" ,"type" ,"status" ,"faceValue" ,"expiredTime" ,"balanceAmount" ,"cardPayAmount" ,"cardMpId" ,"cardMpCode", "bindType", "giftMpId", "giftMpCode", "bindUserMobile"})
                .eq("bindUserId", param.getUserId());
        if (param.getId() != null) {
            q.eq("id", param.getId());
            checkFlag = true;
        }
        if (StringUtils.isNotBlank(param.getCardCode())) {
            q.eq("cardCode", param.getCardCode());
            checkFlag = true;
        }
        if (!checkFlag) {
            throw OdyExceptionFactory.businessException("120000");
        }
        GiftCardVO cardVO = get(q);
        afterList(Lists.newArrayList(cardVO));
        return cardVO;
    }
}
