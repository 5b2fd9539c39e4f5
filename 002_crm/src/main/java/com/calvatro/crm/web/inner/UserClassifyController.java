/*
 * Exposes REST endpoints under "userClassify" for paged and unpaged queries, lookup by id, add,
 * update and delete of user group classifications. Each handler checks its argument with the
 * BaseController checks and hands it straight to UserClassifyService, whose WithTx methods do the
 * writes. The handler then wraps the service result in PageResult, ListResult or ObjectResult, or
 * returns Result.OK.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.business.service.group.UserClassifyService;
import com.calvatro.crm.model.group.dto.UserClassifyDTO;
import com.calvatro.crm.model.group.vo.UserClassifyVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.model.vo.ListResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.controller.BaseController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "后台用户分组分类相关接口", tags = {"后台用户分组分类相关接口"})
@RequestMapping("userClassify")
@RestController
public class UserClassifyController extends BaseController {

    @Resource
    private UserClassifyService service;

    @ApiOperation(value = "分页查询分组分类", notes = "filters:{\"key1\":value1, \"key2\":[value2]}")
    @PostMapping("/listPage")
    public PageResult<UserClassifyVO> listPage(@RequestBody PageQueryArgs args) {
        PageVO<UserClassifyVO> vo = service.listPage(args);
        return PageResult.ok(vo);
    }

    @ApiOperation(value = "列表查询分组分类信息", notes = "列表查询分组分类信息，不分页")
    @PostMapping("/list")
    public ListResult<UserClassifyVO> list(@RequestBody QueryArgs args) {
        List<UserClassifyVO> list = service.list(args);
        return ListResult.ok(list);
    }

    @ApiOperation(value = "查询分组分类信息", notes = "查询分组分类信息，根据id")
    @GetMapping("/get/{id}")
    public ObjectResult<UserClassifyVO> getById(@PathVariable("id") Long id) {
        return ObjectResult.ok(service.getById(id));
    }

    @ApiOperation(value = "添加分组分类信息", notes = "分组分类列表页添加分组分类信息")
    @PostMapping("/add")
    public ObjectResult<Long> add(@RequestBody @Valid UserClassifyDTO u) throws Exception {
        // Adding checks only that the body is not null and requires no id; the Long returned by
        // addWithTx is the response payload.
        notNull(u);
        return ObjectResult.ok(service.addWithTx(u));
    }

    @ApiOperation(value = "修改分组分类信息", notes = "分组分类列表页修改编辑已有信息")
    @PostMapping("/update")
    public Result update(@RequestBody @Valid UserClassifyDTO u) throws Exception {
        notNull(u);
        // Unlike add, update requires id to be set, since the record to change is chosen by it.
        fieldNotNull(u, "id");
        service.updateWithTx(u);
        return Result.OK;
    }

    @ApiOperation(value = "删除分组分类信息", notes = "删除分组分类信息")
    @PostMapping("/delete")
    public Result delete(@RequestBody Long[] ids) throws Exception {
        // Only a null array is rejected; an empty array is passed to deletesWithTx unchanged.
        notNull(ids);
        service.deletesWithTx(ids);
        return Result.OK;
    }

}
