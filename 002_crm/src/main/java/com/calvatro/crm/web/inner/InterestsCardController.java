/*
 * Serves back-office endpoints for interests cards: paged listing, create, update, delete,
 * generating a card number, fetching card interest details, and reading the card-issuing URL from
 * page configuration. It does not extend BaseController; it uses ValidUtils for its checks and
 * BasicResult for its responses. Deletion first asks UserInterestsCardService whether any user
 * holds the card, and only then calls the card service.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.interests.InterestsCardService;
import com.calvatro.crm.business.service.interests.InterestsGroupRelService;
import com.calvatro.crm.business.service.interests.UserInterestsCardService;
import com.calvatro.crm.model.interests.vo.InterestsCardVO;
import com.calvatro.crm.model.interests.vo.UserInterestsCardVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.config.page.PageInfo;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.util.CodeRandom;
import com.calvatro.project.util.ValidUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 权益卡
 */
@Api(value = "后台权益卡相关接口", tags = "后台权益卡相关接口")
@RestController
@RequestMapping("interestsCard")
public class InterestsCardController {

    @Autowired
    private InterestsCardService interestsCardService;

    @Autowired
    private InterestsGroupRelService interestsGroupRelService;

    @Autowired
    private UserInterestsCardService userInterestsCardService;

    @Autowired
    private PageInfoManager pageInfoManager;

    @ApiOperation(value = "查询权益卡列表",notes = "后台查询用户权益卡时使用")
    @PostMapping("getInterestsCardList")
    public BasicResult<List<InterestsCardVO>> listInterestsCard(@RequestBody PageQueryArgs param){
        // The page's list and total are passed to BasicResult.success as separate values, so the
        // response carries the rows plus the overall count rather than a PageVO.
        PageVO<InterestsCardVO> listByPage = interestsCardService.listByPage(param);
        return BasicResult.success(listByPage.getList(),listByPage.getTotal());
    }

    @ApiOperation(value = "新增权益卡",notes = "后台新增权益卡时使用")
    @PostMapping("addInterestsCard")
    public BasicResult addInterestsCard(@RequestBody InterestsCardVO param) throws Exception {
        // No fields are checked here, so any validation of the new card is left to the service.
        interestsCardService.addInterestsCardWithTx(param);
        return BasicResult.success();
    }

    @ApiOperation(value = "更新权益卡信息",notes = "后台编辑权益卡时使用")
    @PostMapping("updateInterestsCard")
    public BasicResult updateInterestsCard(@RequestBody InterestsCardVO param) throws Exception {
        // The same body type serves the add endpoint, which makes no id check, so update enforces
        // a non-null id itself before calling the service.
        ValidUtils.notNull(param.getId());
        interestsCardService.updateInterestsCardWithTx(param);
        return BasicResult.success();
    }

    @ApiOperation(value = "生成一个新的权益卡卡号",notes = "后台新增权益卡时页面显示使用")
    @PostMapping("getInterestsCardNo")
    public BasicResult<String> getInterestsCardNo(){
        // Asks CodeRandom for a batch of one code with prefix "IC" and takes element 0 of the
        // returned array.
        String cardNo = CodeRandom.getInstance("IC",19).generate(1)[0];
        return BasicResult.success(cardNo);
    }

    @ApiOperation(value = "查询等级权益详情",notes = "用户查询会员等级权益详细内容时使用")
    @PostMapping("getInterestsCardInterestsList")
    public BasicResult<List<InterestsCardVO>> getInterestsCardInterestsList(@RequestBody List<InterestsCardVO> list){
        // An empty list is rejected first, and then each entry must carry an id, so a single entry
        // without an id fails the whole request.
        ValidUtils.notEmpty(list);
        for(InterestsCardVO item : list){
            ValidUtils.fieldNotNull(item,"id");
        }
        List<InterestsCardVO> returnList = interestsCardService.getInterestsCardInterestsList(list,false);
        return BasicResult.success(returnList);
    }

    @ApiOperation(value = "查询等级权益详情",notes = "用户查询会员等级权益详细内容时使用")
    @PostMapping("getInterestsCardInterestsListJ")
    public BasicResult<List<InterestsCardVO>> getInterestsCardInterestsListJ(@RequestBody InterestsCardVO ids){
        // This variant takes one body holding an ids list. For example, ids [5, 9] become two
        // InterestsCardVO objects with only the id set, so it can reuse the same service call and
        // false flag as the list endpoint.
        ValidUtils.fieldNotNull(ids,"ids");
        ArrayList<InterestsCardVO> arrayList = new ArrayList<>();
        for(Long item : ids.getIds()){
            InterestsCardVO interestsCardVO = new InterestsCardVO();
            interestsCardVO.setId(item);
            arrayList.add(interestsCardVO);
        }
        List<InterestsCardVO> returnList = interestsCardService.getInterestsCardInterestsList(arrayList,false);
        return BasicResult.success(returnList);
    }

    @ApiOperation(value = "删除权益卡",notes = "后台用户可以删除权益卡")
    @PostMapping("deleteInterestsCard")
    public BasicResult deleteInterestsCard(@RequestBody InterestsCardVO param) throws Exception {
        Long id = param.getId();
        // A missing id is rejected before any lookup, so the holder query never runs with a null
        // cardId.
        if(id == null){
            throw OdyExceptionFactory.businessException("120000");
        }
        // a card still held by users cannot be deleted
        List<UserInterestsCardVO> list = userInterestsCardService.list(new Q("cardId").eq("cardId",id));
        // Any holder, even a single one, blocks deletion; only an empty result lets the delete go
        // ahead.
        if(!list.isEmpty()){
            throw OdyExceptionFactory.businessException("120008");
        }
        interestsCardService.delCardWithTx(id);
        return BasicResult.success();
    }

    @ApiOperation(value = "获取发放权益卡url前台地址",notes = "后台权益卡列表页显示发卡url的按钮使用")
    @PostMapping("getSendCardUrl")
    public BasicResult<String> getSendCardUrl() throws Exception {

        // The URL is looked up in page configuration by the pair "crm" and "crmSendCardUrl". An
        // absent entry raises a business error instead of returning a null value.
        PageInfo byKey = pageInfoManager.getByKey("crm", "crmSendCardUrl");
        if(byKey == null){
            throw OdyExceptionFactory.businessException("120009");
        }
        return BasicResult.success(byKey.getValue());
    }


}
