/*
 * Admin endpoints for membership levels, delegating storage to UcMembershipLevelService. Two list
 * endpoints serve dropdowns and the level list page. The second builds a Q query from optional
 * filters, then fills in each level's member type name with one extra MemberTypeService lookup.
 * Two interest endpoints accept ids in different shapes and make the same service call. Delete,
 * add and update each finish by evicting the company's MEMBER_TYPE cache entry through BaseProxy,
 * after the service call returns.
 */
package com.calvatro.crm.web.inner;

import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.model.account.constant.UcMembershipLevelConstant;
import com.calvatro.crm.model.mallSys.dto.UCMemberLevelDTO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.crm.model.user.vo.UserVO;
import com.calvatro.crm.model.util.CacheEnum;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.util.ValidUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "后台用户等级相关接口", tags = "后台用户等级相关接口")
@RestController
@RequestMapping("ucMembershipLevel")
public class UcMembershipLevelController {

    @Autowired
    private UcMembershipLevelService ucMembershipLevelService;
    @Autowired
    private MemberTypeService memberTypeService;
    @Autowired
    private UUserIdentityManage uUserIdentityManage;
    @Autowired
    private BaseProxy baseProxy;




    @ApiOperation(value = "查询等级列表信息", notes = "基础操作中使用依赖此信息的如下拉列表等，查询系统中当前所有等级信息")
    @PostMapping("getUcMembershipLevelListBySysCode")
    public BasicResult<List<UCMemberLevelDTO>> getUcMembershipLevelListBySysCode(@RequestBody PageQueryArgs param){
        // A null body returns an empty list instead of reaching the service.
        if(Objects.isNull(param)){
            return BasicResult.success(Lists.newArrayList());
        }

        PageVO<UCMemberLevelDTO> listPage = ucMembershipLevelService.listAllBySysCode(param);
        // Unlike the null case, this result also carries the service's total count.
        return BasicResult.success(listPage.getList(),listPage.getTotal());
    }


    @ApiOperation(value = "查询等级列表信息", notes = "依赖此信息的如下拉列表等，查询系统中当前所有等级信息")
    @PostMapping("getUcMembershipLevelList")
    public BasicResult<List<UcMembershipLevelVO>> getUcMembershipLevelList(@RequestBody PageQueryArgs param){
        Map<String, Object> filters = param.getFilters();
        // Q collects conditions and ordering; with no filters the query covers every level, paged
        // by page and limit.
        Q q = new Q();
        if(filters != null){
            // Text filters are cast to String, so a text filter sent as a number raises
            // ClassCastException; id and memberType may be numbers; blank values are ignored.
            if(filters.get("createUsername") != null && StringUtils.isNotBlank((String) filters.get("createUsername"))){
                // ifnull prefers the last updater's name, so a row with updateUsername "upd" and
                // createUsername "crt" is not found by the filter "crt".
                q.like("ifnull(${updateUsername}, ${createUsername})", filters.get("createUsername"));
            }
            if(filters.get("id") != null && StringUtils.isNotBlank(String.valueOf(filters.get("id")))){
                q.eq("id", filters.get("id"));
            }
            if(filters.get("levelName") != null && StringUtils.isNotBlank((String) filters.get("levelName"))){
                q.like("levelName", filters.get("levelName"));
            }
            if(filters.get("memberType") != null && StringUtils.isNotBlank(String.valueOf(filters.get("memberType")))){
                q.eq("memberType", filters.get("memberType"));
            }
            // sort must arrive as an Integer: a non-Integer value such as a string throws
            // ClassCastException, and a number matching neither constant adds no ordering.
            Object object = filters.get("sort");
            if(object != null){
                if(((Integer) object).intValue() == UcMembershipLevelConstant.MEMBER_SORT_TIME.intValue()){
                    q.desc("createTime");
                }else if(((Integer) object).intValue() == UcMembershipLevelConstant.MEMBER_SORT_GROWTH_VALUE.intValue()){
                    q.asc("growthValue");
                }
            }

        }
        PageVO<UcMembershipLevelVO> listPage = ucMembershipLevelService.listPage(
                q.selectAll(),
                param.getPage(),
                param.getLimit());
        //返回的极值存在会员类型id
        if(listPage != null && CollectionUtils.isNotEmpty(listPage.getList())){
            //mt表赋值
            List<Integer> memberTypes = listPage.getList().stream().map(UcMembershipLevelVO::getMemberType).collect(Collectors.toList());
            // Only name and type are selected, which is all the map below needs.
            List<MemberTypeVO> memberTypeList = memberTypeService.list(new Q("name", "type").in("type", memberTypes));
            Map<Integer,String> memberTypeNameMap = new HashMap<>();
            // Maps type to name; if two rows share a type, the later one wins.
            memberTypeList.forEach(i -> {
                memberTypeNameMap.put(i.getType(), i.getName());}
                    );
            // A level whose type has no matching row gets a null memberTypeStr rather than an
            // error.
            listPage.getList().forEach(i -> i.setMemberTypeStr(memberTypeNameMap.get(i.getMemberType())));
            // The total here comes from the paged query, not from the size of this page.
            return BasicResult.success(listPage.getList(),listPage.getTotal());
        }
        // A page with no levels returns an empty success result.
        return BasicResult.success(Lists.newArrayList());
    }

    @ApiOperation(value = "批量-查询某等级的权益信息", notes = "查询某等级拥有的权益信息，如等级详情中使用或其他需要的场景都可以使用此接口")
    @PostMapping("getUcMembershipLevelInterestsList")
    public BasicResult<List<UcMembershipLevelVO>> getUcMembershipLevelInterestsList(@RequestBody List<UcMembershipLevelVO> levelList){
        // A null or empty list returns success with no data and makes no service call.
        if(CollectionUtils.isEmpty(levelList)){
            return BasicResult.success();
        }
        //进行校验数据 id判空
        for (UcMembershipLevelVO item:levelList) {
            // Every item must carry an id, and the whole list is checked before the service is
            // called.
            ValidUtils.fieldNotNull(item,"id");
        }
        List<UcMembershipLevelVO> ucMembershipLevelInterestsList = ucMembershipLevelService.getUcMembershipLevelInterestsList(levelList,false);
        return BasicResult.success(ucMembershipLevelInterestsList);
    }

    @ApiOperation(value = "查询某等级的权益信息", notes = "查询某等级拥有的权益信息，如等级详情中使用或其他需要的场景都可以使用此接口")
    @PostMapping("getUcMembershipLevelInterestsListJ")
    public BasicResult<List<UcMembershipLevelVO>> getUcMembershipLevelInterestsListJ(@RequestBody UcMembershipLevelVO levelList){
        // Unlike the batch endpoint, the ids come as one list on a single VO.
        ValidUtils.fieldNotNull(levelList,"ids");

        // Each id is wrapped in a VO with only the id set, so this endpoint makes the same service
        // call as the batch one above, including the false flag.
        ArrayList<UcMembershipLevelVO> arrayList = new ArrayList<>();
        for (Long item:levelList.getIds()) {
            UcMembershipLevelVO ucMembershipLevelVO = new UcMembershipLevelVO();
            ucMembershipLevelVO.setId(item);
            arrayList.add(ucMembershipLevelVO);
        }

        List<UcMembershipLevelVO> ucMembershipLevelInterestsList = ucMembershipLevelService.getUcMembershipLevelInterestsList(arrayList,false);
        return BasicResult.success(ucMembershipLevelInterestsList);

    }
    @ApiOperation(value = "删除等级信息", notes = "等级列表页删除等级信息通过id")
    @PostMapping("deleteUcMembershipLevel")
    public BasicResult deleteUcMembershipLevel(@RequestBody UcMembershipLevelVO param) throws Exception{

        Long id = param.getId();

        // The checks run in order and stop at the first failure: missing id (120000), level still
        // held by users (120010), default level (120011). Nothing is deleted unless all three
        // pass.
        if(id == null){
            throw OdyExceptionFactory.businessException("120000");
        }

        // Any identity returned for this level blocks the delete.
        List<UUserIdentityVO> list = uUserIdentityManage.queryUserChannel(param.getId());
        if(!list.isEmpty()){
            //如果用户存在此等级不能删除
            throw OdyExceptionFactory.businessException("120010");
        }

        //是否是默认等级
        List<UcMembershipLevelVO> defaultLevels = ucMembershipLevelService.list(new Q("id").eq("id",param.getId()).eq("isDefault", UcMembershipLevelConstant.IS_DEFAULT_1));
        if(CollectionUtils.isNotEmpty(defaultLevels)){
            //默认等级1不能被删除
            throw OdyExceptionFactory.businessException("120011");
        }
        ucMembershipLevelService.delUcMembershipLevelWithTx(id);
        // The MEMBER_TYPE entry for the caller's company is dropped only after the delete returns;
        // if the service throws, the cache is left as it was.
        baseProxy.removeByCompanyId(SystemContext.getCompanyId().toString(), CacheEnum.MEMBER_TYPE.getContent());

        return BasicResult.success();
    }

    @ApiOperation(value = "新增会员等级", notes = "等级列表页新增一个等级")
    @PostMapping("addUcMembershipLevel")
    public BasicResult addUcMembershipLevel(@RequestBody UcMembershipLevelVO param)throws Exception {
        // No fields are checked here before the service call; the cache is then evicted as after
        // delete.
        ucMembershipLevelService.addUcMembershipLevelWithTx(param);
        baseProxy.removeByCompanyId(SystemContext.getCompanyId().toString(), CacheEnum.MEMBER_TYPE.getContent());

        return BasicResult.success();
    }

    @ApiOperation(value = "更新会员等级", notes = "等级列表页编辑更新一个已有等级")
    @PostMapping("updateUcMembershipLevel")
    public BasicResult updateUcMembershipLevel(@RequestBody UcMembershipLevelVO param)throws Exception {
        // Update requires an id, unlike add.
        ValidUtils.fieldNotNull(param, "id");
        ucMembershipLevelService.updateUcMembershipLevelWithTx(param);

        //刷新缓存

        baseProxy.removeByCompanyId(SystemContext.getCompanyId().toString(), CacheEnum.MEMBER_TYPE.getContent());

        return BasicResult.success();
    }

    @ApiOperation(value = "获取用户下一个等级信息", notes = "根据传入的用户id查询当前用户等级的下一个等级信息，如显示用户升级后的等级时使用")
    @PostMapping("getNextLevelDetail")
    public BasicResult<UcMembershipLevelVO> getNextLevelDetail(@RequestBody UserVO param)throws Exception {
        ValidUtils.fieldNotNull(param, "userId");
        // Only userId is required; sysCode and channelCode are passed through even when null.
        UcMembershipLevelVO userLevelDetail = ucMembershipLevelService.getUserNextLevelDetail(param.getUserId(), param.getSysCode(), param.getChannelCode());
        return BasicResult.success(userLevelDetail);
    }

}
