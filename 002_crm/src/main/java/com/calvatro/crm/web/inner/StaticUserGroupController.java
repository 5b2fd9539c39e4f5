/*
 * Admin endpoints for the members of static user groups, each delegating to
 * StaticUserGroupService. The mobile number is encrypted with AESUtil on add and update and
 * decrypted on single reads, so the service only receives the stored form. Deleting members is a
 * three-step sequence: remove the rows, refresh the owning group through UserGroupService, then
 * publish a SEARCH_USER_UPDATE message for the removed ids.
 */
package com.calvatro.crm.web.inner;

import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.service.group.StaticUserGroupService;
import com.calvatro.crm.business.service.group.UserGroupService;
import com.calvatro.crm.business.util.ProducerUtil;
import com.calvatro.crm.business.util.crypto.AESUtil;
import com.calvatro.crm.model.common.enums.ProducerMqTopicEnum;
import com.calvatro.crm.model.group.dto.StaticUserGroupDTO;
import com.calvatro.crm.model.group.vo.StaticUserGroupVO;
import com.calvatro.crm.model.search.UserUpdateMessage;
import com.calvatro.crm.model.search.UserUpdateType;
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

@Api(value = "后台分组会员管理列表静态分组相关接口", tags = "后台分组会员管理列表静态分组相关接口")
@RequestMapping("staticUserGroup")
@RestController
public class StaticUserGroupController extends BaseController {

    @Resource
    private StaticUserGroupService service;
    @Resource
    private UserGroupService userGroupService;


    @ApiOperation(value = "静态分组分页查询", notes = "filters:{\"key1\":value1, \"key2\":[value2]}")
    @PostMapping(value = "/listPage")
    public PageResult<StaticUserGroupVO> listPage(@RequestBody PageQueryArgs args){
        // Rows come back exactly as the service builds them; no mobile decryption happens here,
        // unlike getById.
        PageVO<StaticUserGroupVO> vo = service.listUserPage(args);
        return PageResult.ok(vo);
    }


    @ApiOperation(value = "根据静态分组id查询", notes = "静态分组查询, 根据id")
    @GetMapping(value = "/get/{id}")
    public ObjectResult<StaticUserGroupVO> getById(@PathVariable("id")Long id){
        // If the service returns null, the guard below skips decryption and an OK result with null
        // data is sent.
        StaticUserGroupVO vo = service.getById(id);
        // The mobile is stored encrypted and answered plain, as the list shows it.
        if (vo != null) {
            vo.setMobile(AESUtil.decrypt(vo.getMobile()));
        }
        return ObjectResult.ok(vo);
    }

    @ApiOperation(value = "静态分组添加", notes = "静态分组添加")
    @PostMapping(value="/add")
    public ObjectResult<Long> add(@RequestBody @Valid StaticUserGroupDTO u) throws Exception {
        notNull(u);
        // Members store the mobile encrypted, as the import and saveMkt write it.
        u.setMobile(AESUtil.encrypt(u.getMobile()));
        return ObjectResult.ok(service.addWithTx(u));
    }

    @ApiOperation(value = "静态分组修改", notes = "已有的静态分组编辑修改")
    @PostMapping(value="/update")
    public Result update(@RequestBody @Valid StaticUserGroupDTO u) throws Exception {
        notNull(u);
        // Update needs the id to know which member row to change; add has no such check.
        fieldNotNull(u, "id");
        // The mobile is stored encrypted, as add writes it.
        u.setMobile(AESUtil.encrypt(u.getMobile()));
        service.updateWithTx(u);
        return Result.OK;
    }

    @ApiOperation(value = "静态分组删除", notes = "静态分组删除")
    @PostMapping(value = "/delete")
    public Result delete(@RequestBody StaticUserGroupDTO u) throws Exception {
        // Both the group id and the member ids are required: the ids drive the deletion and the
        // group id drives the refresh.
        notNull(u.getUserGroupId());
        notNull(u.getIds());
        service.deletesWithTx(u.getIds());
        // The refresh runs after the delete, so it sees the group without the removed members.
        userGroupService.refreshWithTx(u.getUserGroupId());
        // The message carries a copy of the same ids, the update type group_id and the company
        // from SystemContext. It is sent only after both database steps return.
        ProducerUtil.sendMq(ProducerMqTopicEnum.SEARCH_USER_UPDATE,new UserUpdateMessage(Lists.newArrayList(u.getIds()),UserUpdateType.group_id, SystemContext.getCompanyId()));
        return Result.OK;
    }
}
