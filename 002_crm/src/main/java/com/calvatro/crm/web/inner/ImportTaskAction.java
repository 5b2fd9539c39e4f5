/*
 * Exposes HTTP endpoints to page, fetch, add, update and delete import tasks, and delegates each
 * one to the injected ImportTaskManage. Add and update both take ImportTaskDTO marked @Valid, so
 * bean validation runs before the method body. Add returns the Long produced by the service, while
 * update and delete return the shared OK result.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.business.service.task.ImportTaskManage;
import com.calvatro.crm.model.task.dto.ImportTaskDTO;
import com.calvatro.crm.model.task.vo.ImportTaskVO;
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
 * 导入任务表(ImportTask)表控制层
 */
@Api(value = "后台通用查询导入任务信息相关接口", tags = "后台通用查询导入任务信息相关接口")
@RequestMapping(value = "importTask")
@RestController
public class ImportTaskAction extends BaseController {
    /**
     * 服务对象
     */
    @Resource
    private ImportTaskManage service;

    @ApiOperation(value = "分页查询导入任务", notes = "filters:{\"key1\":value1, \"key2\":[value2]}")
    @PostMapping(value = "/listPage")
    public PageResult<ImportTaskVO> listPage(@RequestBody PageQueryArgs args) {
        // Only filters are documented for the body. It is passed to the service unchanged, and the
        // page is wrapped by PageResult.ok.
        PageVO<ImportTaskVO> vo = service.listPage(args);
        return PageResult.ok(vo);
    }


    @ApiOperation(value = "根据id查询导入任务", notes = "根据id查询具体的导入任务")
    @GetMapping(value = "/get/{id}")
    public ObjectResult<ImportTaskVO> getById(@PathVariable("id") Long id) {
        return ObjectResult.ok(service.getById(id));
    }

    @ApiOperation(value = "添加导入任务", notes = "添加一个导入任务")
    @PostMapping(value = "/add")
    public ObjectResult<Long> add(@RequestBody @Valid ImportTaskDTO u) throws Exception {
        notNull(u);
        // The Long returned by addWithTx is sent back to the caller inside ObjectResult.
        return ObjectResult.ok(service.addWithTx(u));
    }

    @ApiOperation(value = "修改导入任务", notes = "修改一个导入任务根据id")
    @PostMapping(value = "/update")
    public Result update(@RequestBody @Valid ImportTaskDTO u) throws Exception {
        notNull(u);
        // Add and update share ImportTaskDTO, so the id is required only here, by an explicit
        // check that runs after bean validation.
        fieldNotNull(u,"id");
        service.updateWithTx(u);
        return Result.OK;
    }

    @ApiOperation(value = "删除导入任务", notes = "根据id删除导入任务")
    @PostMapping(value = "/delete")
    public Result delete(@RequestBody Long[] ids) throws Exception {
        // Only a missing body is rejected, so an empty array is passed on to the service.
        notNull(ids);
        service.deletesWithTx(ids);
        return Result.OK;
    }


}
