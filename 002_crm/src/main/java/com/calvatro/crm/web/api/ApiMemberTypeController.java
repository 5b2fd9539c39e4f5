/*
 * Serves the api/memberType endpoints that create, edit and list member types, all stored through
 * MemberTypeService. Adding a type checks that its code and name are unique, gives it the next
 * type number after the current highest, and saves it. It then creates one membership level tied
 * to that type number. Editing checks the name and code again, can create or update a WeChat
 * member card, and writes only a chosen list of columns. Each write ends by clearing the company's
 * member-type cache, and the paged list adds level counts and card JSON to each row.
 */
package com.calvatro.crm.web.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.model.user.dto.MemberTypeDTO;
import com.calvatro.crm.model.user.po.MemberTypePO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.crm.model.util.CacheEnum;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.util.BeanUtils;
import com.calvatro.weixin.mp.core.WechatApi;
import com.calvatro.weixin.mp.model.WechatMemberCard;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 会员类型相关接口
 */
@Api(value = "会员类型相关接口", tags = "会员类型相关接口")
@RestController
@RequestMapping("api/memberType")
public class ApiMemberTypeController {

    @Autowired
    private MemberTypeService memberTypeService;

    @Autowired
    private UcMembershipLevelService ucMembershipLevelService;

    /**
     * Supplies the "wechatCardInfo" JSON string that fills the shared parts of a newly created
     * WeChat card.
     */
    @Autowired
    private PageInfoManager pageInfoManager;

    /**
     * Cache holder; after each add or update, the member-type entry for the current company id is
     * removed from it.
     */
    @Autowired
    private BaseProxy baseProxy;


    @ApiOperation(value = "新增会员类型", notes = "新增会员类型")
    @PostMapping("addMemberType")
    public BasicResult<MemberTypePO> addMemberType(@RequestBody MemberTypeVO param) throws Exception {

        // 查询code是否存在
        MemberTypeVO memberTypePO = memberTypeService.get(new Q()
                .eq("code", param.getCode()));
        // A duplicate code returns a fail result, while a duplicate name below throws business
        // exception 783003 instead.
        if (null != memberTypePO) {
            return BasicResult.fail("会员类型编码已存在。");
        }
        //校验名称是否已存在
		List<MemberTypeVO> list = memberTypeService.list(new Q()
                .eq("name", param.getName()));
		if (CollectionUtil.isNotEmpty(list)) {
		    throw OdyExceptionFactory.businessException("783003");
        }

        MemberTypePO searchPo = new MemberTypePO();
        // The search PO is empty, so no filter is applied; the new type number is one above the
        // highest, e.g. a highest type of 3 gives 4.
        MemberTypePO maxType = memberTypeService.getMaxType(searchPo);
        MemberTypePO po = new MemberTypePO();
        BeanUtils.copyProperties(param,po);
        po.setType(maxType.getType()+1);
        // A new type starts with no members; the paged list later reports this value as countUser.
        po.setMemberCount(0L);

        // The insert returns the generated id, which is set on the PO just before it is returned
        // so the caller gets it.
        Long id = memberTypeService.addWithTx(po);

        //会员类型也关联一个会员等级
        UcMembershipLevelVO ucMembershipLevelVO = new UcMembershipLevelVO();
        // The level is linked to the type number from the PO, not to the database id, so it must
        // come after setType above.
        ucMembershipLevelVO.setMemberType(po.getType());
        ucMembershipLevelVO.setGrowthValue(0L);
        ucMembershipLevelVO.setLevelName("普通会员");
        ucMembershipLevelService.addUcMembershipLevelWithTx(ucMembershipLevelVO);

        // Eviction runs only after both inserts succeed, so a failure leaves the cache as it was.
        baseProxy.removeByCompanyId(SystemContext.getCompanyId().toString(), CacheEnum.MEMBER_TYPE.getContent());

        po.setId(id);
        return BasicResult.success(po);
    }

    @ApiOperation(value = "更新会员类型", notes = "更新会员类型信息使用")
    @PostMapping("updateMemberType")
    public BasicResult updateMemberType(@RequestBody MemberTypeDTO param) throws Exception {
        // 重复性和id无关校验name
		List<MemberTypeVO> list = memberTypeService.list(new Q()
                .eq("name", param.getName()));
		// Only the first row with this name is compared: if it belongs to another id the update is
		// rejected. A match on the same id is allowed, and if no memberTypeId is sent, no name
		// match is rejected.
		if (CollectionUtil.isNotEmpty(list)) {
		    Long mtId = list.get(0).getId();
		    if( param.getMemberTypeId()!=null && !mtId.equals(param.getMemberTypeId())) {
                throw OdyExceptionFactory.businessException("783003");
            }
		}

        MemberTypeVO memberTypePO = memberTypeService.getById(param.getMemberTypeId());
        // The code check runs only when the stored code is non-null and differs, e.g. stored "A"
        // and sent "B" looks up "B"; a type with no stored code skips the check.
        if (memberTypePO.getCode() != null && !memberTypePO.getCode().equals(param.getCode())) {
            // 查询code是否存在
            MemberTypeVO sameCodeMemberType = memberTypeService.get(new Q()
                    .eq("code", param.getCode()));
            if (null != sameCodeMemberType) {
                return BasicResult.fail("会员类型编码已存在。");
            }
        }
        // A fresh PO holds only the id and the edited values, and each update call below names the
        // columns it writes, so other columns are left alone.
        MemberTypePO po = new MemberTypePO();
        po.setId(memberTypePO.getId());
        po.setDescription(param.getDescription());
        po.setName(param.getName());
        po.setCode(param.getCode());

        // The sync flag and whether a card id is already stored pick one of three column lists to
        // write.
        if(param.getAsyncWechat()) {
            po.setWechatCardBackgroundPicUrl(param.getBackgroundPicUrl());

            // With no card id stored, a new card is created; otherwise the existing card is
            // updated with title, prerogative, description and background only.
            if(memberTypePO.getWechatCardId()==null){
                WechatMemberCard wx = new WechatMemberCard();
                wx.setTitle(param.getWechatCardTitle());
                wx.setPrerogative(param.getWechatPrerogative());
                wx.setDescription(param.getWechatDescription());
                wx.setBackGroundPicUrl(param.getBackgroundPicUrl());
                // 微信会员卡的公共配置（JSON）
                JSONObject wechatCard=JSON.parseObject(pageInfoManager.getStringByKey("wechatCardInfo"));
                // Custom cell 1 is filled only when the shopping mall is enabled, and cell 2 only
                // when the user center is enabled.
                if(param.getEnabledShoppingMall()){
                    wx.setCustomCell1Name(wechatCard.getString("customCell1Name"));
                    wx.setCustomCell1Tips(wechatCard.getString("customCell1Tips"));
                    wx.setCustomCell1Url(wechatCard.getString("customCell1Url"));
                }
                if(param.getEnabledUserCenter()){
                    wx.setCustomCell2Name(wechatCard.getString("customCell2Name"));
                    wx.setCustomCell2Tips(wechatCard.getString("customCell2Tips"));
                    wx.setCustomCell2Url(wechatCard.getString("customCell2Url"));
                }
                wx.setBrandName(wechatCard.getString("brandName"));
                wx.setLogUrl(wechatCard.getString("logUrl"));
                wx.setField1Name(wechatCard.getString("field1Name"));
                wx.setField1Url(wechatCard.getString("field1Url"));
                wx.setField2Name(wechatCard.getString("field2Name"));
                wx.setField2Url(wechatCard.getString("field2Url"));
                wx.setField3Name(wechatCard.getString("field3Name"));
                wx.setField3Url(wechatCard.getString("field3Url"));
                wx.setColor(wechatCard.getString("color"));

                // The card is created on WeChat before the database write, and the returned card
                // id is saved in the same update.
                po.setWechatCardId(WechatApi.createMemberCard(wx));
                // On the WeChat paths the code field is also in the update list, so a changed code
                // is saved whatever the sync flag.
                memberTypeService.updateFieldsByIdWithTx(po, "description", "name","code","wechatCardId","wechatCardBackgroundPicUrl");
            } else {
                WechatMemberCard wx = new WechatMemberCard();
                wx.setTitle(param.getWechatCardTitle());
                wx.setPrerogative(param.getWechatPrerogative());
                wx.setDescription(param.getWechatDescription());
                wx.setBackGroundPicUrl(param.getBackgroundPicUrl());
                // The stored card id is reused and is not in the column list below, so it stays
                // unchanged.
                WechatApi.updateMemberCard(wx, memberTypePO.getWechatCardId());

                memberTypeService.updateFieldsByIdWithTx(po, "description", "name","code","wechatCardBackgroundPicUrl");
            }
        } else {
            // Without sync, the background picture URL set earlier is not written; only
            // description, name and code are saved.
            memberTypeService.updateFieldsByIdWithTx(po, "description", "name","code");
        }


        baseProxy.removeByCompanyId(SystemContext.getCompanyId().toString(), CacheEnum.MEMBER_TYPE.getContent());
        return BasicResult.success();
    }

    @ApiOperation(value = "列表查询会员类型信息", notes = "前台列表展示会员类型使用，不分页")
    @PostMapping("listMemberType")
    public BasicResult<List<MemberTypeVO>> listMemberType(@RequestBody MemberTypeDTO param) {
        // The request body is not read, and no condition is added to the query beyond the three
        // column names.
        List<MemberTypeVO> list = memberTypeService.list(new Q("id", "name", "type"));
        return BasicResult.success(list);
    }


    @ApiOperation(value = "分页列表查询会员类型信息", notes = "前台列表展示会员类型使用，分页")
    @PostMapping("listMemberTypePage")
    public BasicResult<List<MemberTypeVO>> listMemberTypePage(@RequestBody PageQueryArgs param) {
        PageVO<MemberTypeVO> result = memberTypeService.listPage(param);

        // The type numbers on the current page are collected so that level counts come back in a
        // single service call.
        List<Integer> memberTypes = result.getList().stream().map(MemberTypeVO::getType).collect(Collectors.toList());
        MemberTypeDTO countParam = new MemberTypeDTO();
        countParam.setMemberTypeList(memberTypes);
        List<MemberTypeDTO> levelCounts = ucMembershipLevelService.countByMemberType(countParam);

        // Maps type number to level count; if a type appeared twice, the last count would win.
        Map<Integer, Integer> countLevelMap = new HashMap<>();
        levelCounts.forEach(i -> {
            countLevelMap.put(i.getMemberType(), i.getCount());
        });
        result.getList().forEach(i -> {
            i.setCountUser(i.getMemberCount().intValue());
            // Types with no level rows are missing from the map and get 0 instead of null.
            i.setCountLevel(countLevelMap.get(i.getType()));
            if (i.getCountLevel() == null) {
                i.setCountLevel(0);
            }
            if(i.getWechatCardId()!=null) {
                // A failed card lookup is logged and the row is returned without card JSON, so one
                // bad card does not fail the page.
                try {
                    i.setWechatCardJson(WechatApi.getCard(i.getWechatCardId()));
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    LoggerFactory.getLogger(this.getClass()).error(e.getMessage(), e);
                }
            }
        });

        // The total comes from the page result so the client can page across all types, not just
        // this list.
        return BasicResult.success(result.getList(), result.getTotal());
    }

    @ApiOperation(value = "查询未关联体系的会员类型", notes = "查询未关联体系的会员类型")
    @PostMapping("queryUnlinkedMemberType")
    public BasicResult<List<MemberTypeVO>> queryUnlinkedMemberType() {
        List<MemberTypeVO> list = memberTypeService.queryUnlinkedMemberTypes();
        return BasicResult.success(list);
    }
}
