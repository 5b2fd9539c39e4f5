/*
 * Exposes endpoints under /wechatNewFriend to list, read, add, update and delete new friend
 * requests, plus one that accepts a request from the chat window. Each handler runs the inherited
 * null checks and, for DTO bodies, bean validation through @Valid. It then calls
 * WechatNewFriendService. Writes go through the service's WithTx methods and return either
 * Result.OK or the value the service returns.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.business.service.guide.WechatNewFriendService;
import com.calvatro.crm.model.guide.dto.WechatNewFriendDTO;
import com.calvatro.crm.model.guide.vo.WechatNewFriendVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.controller.BaseController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 新朋友相关接口
 *
 */
@Api(value = "后台微信导购新申请好友相关接口", tags = "后台微信导购新申请好友相关接口, 聊天窗口添加好友使用")
@RequestMapping("/wechatNewFriend")
@RestController
public class WechatNewFriendController extends BaseController {

    @Resource
    private WechatNewFriendService service;

    @ApiOperation(value = "分页查询新朋友列表", notes = "{page:1,limit:20,filters:{\"key1\":value1, \"key2\":[value2]}}")
    @PostMapping(value = "/listPage")
    public PageResult<WechatNewFriendVO> listPage(@RequestBody PageQueryArgs args) {
        // The paging arguments go to the service unchecked, in the page, limit and filters shape
        // shown in the notes. The returned PageVO is wrapped into a PageResult.
        PageVO<WechatNewFriendVO> vo = service.listPage(args);
        return PageResult.ok(vo);
    }

    @ApiOperation(value = "查询单个新朋友信息", notes = "查询单个新朋友信息，根据id")
    @GetMapping(value = "/get/{id}")
    public ObjectResult<WechatNewFriendVO> getById(@PathVariable("id") Long id) {
        return ObjectResult.ok(service.getById(id));
    }

    @ApiOperation(value = "添加新朋友信息", notes = "添加新朋友信息")
    @PostMapping(value = "/add")
    public ObjectResult<Long> add(@RequestBody @Valid WechatNewFriendDTO u) throws Exception {
        notNull(u);
        // The Long returned by addWithTx becomes the response payload.
        return ObjectResult.ok(service.addWithTx(u));
    }

    @ApiOperation(value = "修改", notes = "修改")
    @PostMapping(value = "/update")
    public Result update(@RequestBody @Valid WechatNewFriendDTO u) throws Exception {
        notNull(u);
        // Unlike add, update requires the id in addition to the validated fields.
        fieldNotNull(u, "id");
        service.updateWithTx(u);
        return Result.OK;
    }

    @ApiOperation(value = "删除", notes = "删除")
    @PostMapping(value = "/delete")
    public Result delete(@RequestBody Long[] ids) throws Exception {
        // The body is a JSON array of ids, and all of them are passed to the service in one call.
        notNull(ids);
        service.deletesWithTx(ids);
        return Result.OK;
    }

    @ApiOperation(value = "同意好友申请", notes = "聊天窗口页面同意好友申请")
    @PostMapping(value = "/acceptFriend")
    public Result delete(@RequestBody @Valid WechatNewFriendDTO u) throws Exception {
        notNull(u);
        fieldNotNull(u, "id");
        fieldNotNull(u, "wechatAccountId");
        service.acceptFriendWithTx(u);
        return Result.OK;
    }
}
