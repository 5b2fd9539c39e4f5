/*
 * Exposes REST endpoints under "userAccountManualWork" for querying, adding, updating, deleting,
 * batch-adding, batch-auditing and file-importing user account manual work records. Each handler
 * checks its request body with the BaseController checks (notNull, notEmpty, fieldNotNull) and
 * passes it to UserAccountManualWorkService, whose WithTx methods do the writes. The service
 * result is wrapped in a PageResult, an ObjectResult or Result.OK. The file import is the one path
 * that skips the service: it goes through DataImporter, using the import type supplied by
 * AccountManualWorkImportHandler.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.business.service.account.UserAccountManualWorkService;
import com.calvatro.crm.business.support.data.impt.AccountManualWorkImportHandler;
import com.calvatro.crm.model.account.dto.UserAccountManualWorkDTO;
import com.calvatro.crm.model.account.vo.UserAccountManualWorkVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.data.impt.DataImporter;
import com.calvatro.project.support.data.impt.ImportContext;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.task.DataTask;
import com.calvatro.user.client.api.DomainContainer;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Api(value = "后台用户账户人工作业表", tags = {"后台用户账户人工作业表"})
@RequestMapping("userAccountManualWork")
@RestController
public class UserAccountManualWorkController extends BaseController {

    // Service behind every endpoint except the file import.
    @Resource
    private UserAccountManualWorkService service;
    // Runs the file import for the type key the handler gives it, and returns an ImportContext.
    @Resource
    private DataImporter dataImporter;
    // Used here only to get the import type key passed to dataImporter.
    @Resource
    private AccountManualWorkImportHandler importHandler;

    @ApiOperation(value = "用户账户人工作业分页查询", notes = "filters:{\"key1\":value1, \"key2\":[value2]}")
    @PostMapping("/listPage")
    public PageResult<UserAccountManualWorkVO> listPage(@RequestBody UserAccountManualWorkVO args) {
        // The paging query takes the VO itself as its argument object, not a PageQueryArgs as in
        // the classify controller.
        PageVO<UserAccountManualWorkVO> vo = service.listAccountPage(args);
        return PageResult.ok(vo);
    }

    @ApiOperation(value = "用户账户人工作业查询", notes = "根据id查询用户账户人工作业详情")
    @GetMapping("/get/{id}")
    public ObjectResult<UserAccountManualWorkVO> getById(@PathVariable("id") Long id) {
        return ObjectResult.ok(service.getById(id));
    }

    @ApiOperation(value = "添加账户人工作业", notes = "添加账户人工作业")
    @PostMapping("/add")
    public ObjectResult<Long[]> add(@RequestBody @Valid UserAccountManualWorkDTO u) throws Exception {
        // A body that passes @Valid must still not be null, and entityIdStr must be set before the
        // service is called; the Long array the service returns goes back to the caller as it is.
        notNull(u);
        fieldNotNull(u, "entityIdStr");
        Long[] result = service.addManuallWorkWithTx(u);
        return ObjectResult.ok(result);
    }

    @ApiOperation(value = "修改账户人工作业", notes = "修改账户人工作业, 根据id")
    @PostMapping("/update")
    public Result update(@RequestBody @Valid UserAccountManualWorkDTO u) throws Exception {
        notNull(u);
        fieldNotNull(u, "id");
        service.updateWithTx(u);
        return Result.OK;
    }

    @ApiOperation(value = "删除账户人工作业", notes = "删除账户人工作业, 根据id")
    @PostMapping("/delete")
    public Result delete(@RequestBody Long[] ids) throws Exception {
        // Only a null array is rejected here, so an empty array still reaches deletesWithTx.
        notNull(ids);
        service.deletesWithTx(ids);
        return Result.OK;
    }

    @ApiOperation(value = "批量添加账户人工作业", notes = "批量添加账户人工作业")
    @PostMapping("/batchAdd")
    public ObjectResult<Long[]> add(@RequestBody @Valid List<UserAccountManualWorkDTO> u) throws Exception {
        notNull(u);
        return ObjectResult.ok(service.batchAddWithTx(u));
    }

    @ApiOperation(value = "批量审核已有的账户人工作业", notes = "账户人工作业管理页批量审核操作")
    @PostMapping("/batchAudit")
    public ObjectResult<String> batchAudit(@RequestBody @Valid UserAccountManualWorkDTO u) throws Exception {
        // Auditing needs a non-empty ids collection and an auditStatus; the String the service
        // returns is sent back as the response payload.
        notNull(u);
        notEmpty(u.getIds());
        fieldNotNull(u, "auditStatus");
        String tipsMsg = service.batchAuditWithTx(u);
        return ObjectResult.ok(tipsMsg);
    }

    @ApiOperation(value = "批量导入积分人工作业", notes = "账户人工作业管理页面，批量导入功能，数据量大时使用")
    @ResponseBody
    @PostMapping("/accountManualWorkImport")
    public ObjectResult<DataTask> accountManualWorkImport(MultipartHttpServletRequest request) throws Exception {
        // The upload must be in the multipart part named "file"; if it is absent, a business
        // exception with code "010140" is thrown before any import work starts.
        MultipartFile multipartFile = request.getFile("file");
        if (multipartFile == null) {
            throw OdyExceptionFactory.businessException("010140");
        }
        InputStream stream = multipartFile.getInputStream();
        String filename = multipartFile.getOriginalFilename();
        // Besides the stream and the original file name, the importer gets a parameter map holding
        // a fixed importType of 1 and the platform id taken from DomainContainer.
        Map<String, Object> param = new HashMap<>();
        param.put("importType", 1);
        param.put("platformId", DomainContainer.getPlatformId());
        DataImportParam dataImportParam = new DataImportParam(stream, filename, param);
        ImportContext ctx = dataImporter.importData(importHandler.getImportType(), dataImportParam);
        // The importer puts the created task in the context under the key "task"; it is cast to
        // DataTask here and returned to the caller.
        DataTask task = (DataTask) ctx.get("task");
        return ObjectResult.ok(task);
    }

}
