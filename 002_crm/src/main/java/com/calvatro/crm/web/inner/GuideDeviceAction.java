/*
 * Exposes HTTP endpoints under /guideDevice to page, fetch, add, update, delete and import guide
 * device records. Each handler checks its request with BaseController helpers where needed, calls
 * GuideDeviceService, and wraps the outcome in a PageResult, ObjectResult, ListResult or plain
 * Result. Spreadsheet import works differently. The uploaded stream goes to the shared
 * DataImporter under the import type that GuideDeviceImportHandler reports. The caller then gets
 * back the DataTask held in the resulting import context.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.business.service.guide.GuideDeviceService;
import com.calvatro.crm.business.support.data.impt.GuideDeviceImportHandler;
import com.calvatro.crm.model.guide.dto.GuideDeviceDTO;
import com.calvatro.crm.model.guide.vo.GuideDeviceVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.model.vo.ListResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.data.impt.DataImporter;
import com.calvatro.project.support.data.impt.ImportContext;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.task.DataTask;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.InputStream;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * <p> 导购设备信息Action </p>
 *
 */
@Api(value = "后台导购设备信息接口", tags = "后台导购设备信息接口")
@RequestMapping("/guideDevice")
@RestController
public class GuideDeviceAction extends BaseController {

    @Resource
    private GuideDeviceService service;

    /**
     * Runs imports keyed by type; importGuideDevice passes it the type reported by
     * guideDeviceImportHandler and reads its ImportContext.
     */
    @Resource
    private DataImporter dataImporter;
    @Resource
    private GuideDeviceImportHandler guideDeviceImportHandler;

    /**
     * 分页查询导购设备信息
     *
     * @param args 查询参数
     * @return 导购设备信息列表
     */
    @ApiOperation(value = "分页查询导购设备信息", notes = "{page:1,limit:20,filters:{\"key1\":value1, \"key2\":[value2]}}")
    @PostMapping("/listPage")
    public PageResult<GuideDeviceVO> listPage(@RequestBody PageQueryArgs args) {
        PageVO<GuideDeviceVO> vo = service.listPage(args);
        return PageResult.ok(vo);
    }

    @ApiOperation(value = "查询导购设备信息", notes = "后台列表页查询导购设备信息")
    @GetMapping("/get/{id}")
    public ObjectResult<GuideDeviceVO> getById(@PathVariable("id") Long id) {
        return ObjectResult.ok(service.getById(id));
    }

    @ApiOperation(value = "添加导购设备信息", notes = "后台列表页添加导购设备信息")
    @PostMapping("/add")
    public Result add(@RequestBody GuideDeviceDTO u) throws Exception {
        // Add checks the body and only two fields, alias and deviceNo; no other field is checked
        // here.
        notNull(u);
        fieldNotNull(u, "alias");
        fieldNotNull(u, "deviceNo");
        service.addGuideDeviceWithTx(u);
        return Result.OK;
    }

    @ApiOperation(value = "修改导购设备信息", notes = "后台列表页修改导购设备信息")
    @PostMapping("/update")
    public Result update(@RequestBody GuideDeviceDTO u) throws Exception {
        notNull(u);
        // Update checks only id here, so a body with just an id and one changed field reaches the
        // service unchanged.
        fieldNotNull(u, "id");
        service.updateWithTx(u);
        return Result.OK;
    }

    @ApiOperation(value = "删除导购设备信息", notes = "后台列表页删除导购设备信息")
    @PostMapping("/delete")
    public Result delete(@RequestBody Long[] ids) throws Exception {
        // Only the array reference is checked; an empty array still reaches the service.
        notNull(ids);
        service.batchDeleteGuideDeviceWithTx(ids);
        return Result.OK;
    }

    /**
     * 查询有权限的设备信息
     *
     * @return 有权限的导购设备信息列表
     */
    @ApiOperation(value = "查询有权限的导购设备信息", notes = "后台列表页查询有权限的导购设备信息")
    @PostMapping("/listAuthDevice")
    public ListResult<GuideDeviceVO> listAuthDevice() {
        return ListResult.ok(service.listAuthDevice());
    }

    @ApiOperation(value = "导入导购设备", notes = "后台列表页导入导购设备")
    @PostMapping("/importGuideDevice")
    public ObjectResult<DataTask> importGuideDevice(MultipartHttpServletRequest request) throws Exception {
        // The upload must use the multipart part name "file"; a request without that part is
        // rejected with a business exception.
        MultipartFile multipartFile = request.getFile("file");
        if (multipartFile == null) {
            throw OdyExceptionFactory.businessException("010140");
        }
        String originalFilename = multipartFile.getOriginalFilename();
        // The extension check ignores case, so "devices.XLSX" passes and "devices.xls" fails. A
        // null original filename skips the check, so only a name that is present and does not end
        // in .xlsx is refused.
        if (originalFilename != null && !(originalFilename.toLowerCase().endsWith(".xlsx"))) {
            throw OdyExceptionFactory.businessException("120022");
        }
        InputStream stream = multipartFile.getInputStream();
        // The importer gets a fixed file name rather than the uploaded one, with null as the third
        // argument.
        DataImportParam dataImportParam = new DataImportParam(stream, "导入导购设备.xlsx", null);
        ImportContext ctx = dataImporter.importData(guideDeviceImportHandler.getImportType(), dataImportParam);
        // The DataTask is read from the context under the key "task". If that entry is absent, the
        // cast yields null and a null task is wrapped in the response.
        DataTask t = (DataTask) ctx.get("task");
        return ObjectResult.ok(t);
    }
}
