/*
 * Exposes HTTP endpoints to page, fetch, add, update and delete guide tasks together with the
 * guide users bound to them. Each endpoint checks the request body and hands it to the injected
 * GuideTaskUserService. Writes go through the service's WithTx methods and return the shared OK
 * result, while reads wrap the service output in a page or object result.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.business.service.guide.GuideTaskUserService;
import com.calvatro.crm.model.guide.dto.GuideTaskUserAddDTO;
import com.calvatro.crm.model.guide.dto.GuideTaskUserDTO;
import com.calvatro.crm.model.guide.vo.GuideTaskUserVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.controller.BaseController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 小程序导购任务绑定的导购员表(GuideTaskUser)表控制层
 *
 **/
@Api(value = "后台微信导购任务绑定的导购员相关接口", tags = "后台微信导购任务绑定的导购员相关接口")
@RequestMapping(value = "/guideTaskUser")
@RestController
public class GuideTaskUserAction extends BaseController {
    /**
     * 服务对象
     */
    @Resource
    private GuideTaskUserService service;

    @ApiOperation(value = "分页查询微信导购任务", notes = "{page:1,limit:20,filters:{\"key1\":value1, \"key2\":[value2]}}")
    @PostMapping(value = "/listPage")
    public PageResult<GuideTaskUserVO> listPage(@RequestBody PageQueryArgs args) {
        // Page, limit and filters from the body go to the service unchanged, and the returned page
        // is wrapped by PageResult.ok with no further processing here.
        PageVO<GuideTaskUserVO> vo = service.listPage(args);
        return PageResult.ok(vo);
    }


    @ApiOperation(value = "查询微信导购任务", notes = "后台查询微信导购任务")
    @GetMapping(value = "/get/{id}")
    public ObjectResult<GuideTaskUserVO> getById(@PathVariable("id") Long id) {
        // The path id is passed straight through and whatever the service returns is wrapped in
        // ObjectResult.ok, so any handling of an unknown id is left to the service.
        return ObjectResult.ok(service.getById(id));
    }

    @ApiOperation(value = "添加微信导购任务", notes = "后台添加微信导购任务")
    @PostMapping(value = "/add")
    public Result add(@RequestBody GuideTaskUserAddDTO u) throws Exception {
        notNull(u);
        // Field names are given as strings, so they must stay in step with the property names of
        // GuideTaskUserAddDTO when that class changes.
        fieldNotNull(u,"name");
        fieldNotNull(u,"type");
        fieldNotNull(u,"targetNumber");
        fieldNotNull(u,"userList");

        // userList can be present yet empty, so an empty list is rejected with its own business
        // error before anything is written.
        if(CollectionUtils.isEmpty(u.getUserList())){
            throw OdyExceptionFactory.businessException("120013");
        }

        service.addWithTx(u);
        return Result.OK;
    }

    @ApiOperation(value = "修改微信导购任务", notes = "后台修改微信导购任务")
    @PostMapping(value = "/update")
    public Result update(@RequestBody GuideTaskUserDTO u) throws Exception {
        notNull(u);
        // Only the id is required for an update, and the remaining fields are left to the service.
        fieldNotNull(u,"id");
        service.updateWithTx(u);
        return Result.OK;
    }

    @ApiOperation(value = "删除微信导购任务", notes = "后台删除微信导购任务")
    @PostMapping(value = "/delete")
    public Result delete(@RequestBody Long[] ids) throws Exception {
        // The ids arrive as a bare JSON array such as [3, 7]. Only a missing body is rejected
        // here, so an empty array still reaches the service.
        notNull(ids);
        service.deletesWithTx(ids);
        return Result.OK;
    }


}
