/*
 * Manages which devices each user is linked to, under /guideDeviceRel. It pages and lists existing
 * user–device links, lists devices not yet bound, adds and deletes links, and imports links from a
 * spreadsheet. Each endpoint checks its input and then delegates to GuideDeviceRelService. The
 * import path maps spreadsheet columns onto ImpotGuideDeviceRelVO beans and enforces a row-count
 * range. It then passes the rows, with the current user id, to the service for checking and
 * saving.
 */
package com.calvatro.crm.web.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.service.device.GuideDeviceRelService;
import com.calvatro.crm.model.device.vo.GuideDeviceRelErrInfoVO;
import com.calvatro.crm.model.device.vo.GuideDeviceRelVO;
import com.calvatro.crm.model.device.vo.ImpotGuideDeviceRelVO;
import com.calvatro.crm.model.guide.vo.GuideDeviceVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.model.vo.ListResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.session.SessionHelper;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.util.excel.ExcelFileType;
import com.calvatro.util.excel.Excels;
import com.calvatro.util.excel.parser.ExcelParseConfig;
import com.calvatro.util.excel.parser.ExcelParser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p> 导购设备权限设置相关Action </p>
 *
 */
@Api(value = "后台导购设备权限设置相关接口", tags = "后台导购设备权限设置相关接口")
@RequestMapping("/guideDeviceRel")
@RestController
public class GuideDeviceRelAction extends BaseController {

    @Resource
    private GuideDeviceRelService service;


    /**
     * 导购设备权限分页查询
     *
     * @param args 查询参数
     * @return 导购设备权限分页查询结果
     */
    @ApiOperation(value = "导购设备权限分页查询", notes = "{page:1,limit:20}")
    @PostMapping("/listPage")
    public PageResult<GuideDeviceRelVO> listPage(@RequestBody GuideDeviceRelVO args) {
        PageVO<GuideDeviceRelVO> vo = service.listPage(args);
        return PageResult.ok(vo);
    }


    /**
     * 获取关联设备信息，未传用户时取当前用户
     *
     * @param args 查询参数
     * @return 关联设备信息列表
     */
    @ApiOperation(value = "获取当前用户或传入用户的关联设备信息", notes = "后台获取当前用户或传入用户的关联设备信息")
    @PostMapping("/getUserRelList")
    public ListResult<GuideDeviceRelVO> getUserRelList(@RequestBody GuideDeviceRelVO args) {
        ValidUtils.notNull(args);
        // When the body names no user, the session user's id is written into args, so the query
        // runs for the caller; a supplied userId is used unchanged.
        if(args.getUserId() == null){
            args.setUserId(SessionHelper.getUserId());
        }
        List<GuideDeviceRelVO> vo = service.list(args);
        return ListResult.ok(vo);
    }

    /**
     * 获取未绑定的设备列表
     *
     * @param args 查询参数
     * @return 未绑定的设备分页列表
     */
    @ApiOperation(value = "获取当前用户未绑定的设备列表", notes = "后台获取当前用户未绑定的设备列表")
    @PostMapping("/listNoBindDevice")
    public PageResult<GuideDeviceVO> listNoBindDevice(@RequestBody PageQueryArgs args) {
        ValidUtils.notNull(args);
        // Both args and its filter map must be non-null; an empty filter map still passes.
        ValidUtils.notNull(args.getFilters());
        PageVO<GuideDeviceVO> listPage = service.listNoBindDevice(args);
        return PageResult.ok(listPage);
    }

    /**
     * 添加导购设备权限信息
     *
     * @param u 导购设备权限信息
     * @return 是否成功
     */
    @ApiOperation(value = "添加导购设备权限信息", notes = "后台添加导购设备权限信息")
    @PostMapping("/add")
    public Result add(@RequestBody GuideDeviceRelVO u) throws Exception {
        notNull(u);
        ValidUtils.fieldNotNull(u, "userId");
        // deviceIds must be non-empty, not merely non-null, alongside a required userId.
        ValidUtils.notEmpty(u.getDeviceIds());
        service.addDeviceRelWithTx(u);
        return Result.OK;
    }

    /**
     * 删除导购设备权限信息
     *
     * @param param 含待删除ID的导购设备权限信息
     * @return 是否成功
     */
    @ApiOperation(value = "删除导购设备权限信息", notes = "后台删除导购设备权限信息")
    @PostMapping("/delete")
    public Result delete(@RequestBody GuideDeviceRelVO param) throws Exception {
        notNull(param);
        // Deletion is driven by delIds; an empty list is refused before the service is called.
        ValidUtils.notEmpty(param.getDelIds());
        service.delDeviceWithTx(param);
        return Result.OK;
    }


    @ApiOperation(value = "导入导购设备权限信息", notes = "后台导入导购设备权限信息")
    @PostMapping("/asyncImport")
    public Result asyncImport(@RequestParam(value = "fileData", required = false) MultipartFile file) throws Exception {
        // A request with no fileData part and a zero-byte upload are both rejected up front.
        if (file == null || file.isEmpty()) {
            throw OdyExceptionFactory.businessException("120002");
        }
        ParserConfig config = ParserConfig.getGlobalInstance();
        // Changes fastjson's global parser configuration, so ASM stays disabled for all fastjson
        // parsing in this JVM, not just this request.
        config.setAsmEnable(false);

        InputStream inputStream = file.getInputStream();
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        ExcelParser parser = null;
        try {
            // The parser reads a fresh stream from the file, and the sheet format is chosen from
            // the uploaded file's name. Any failure here is logged and turned into a single
            // business exception.
            parser = Excels.newExcelParser(file.getInputStream(), ExcelFileType.getFileType(file.getOriginalFilename()));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.info("解析发生错误:" + e.getMessage());
            logger.info("解析发生错误", e);
            throw OdyExceptionFactory.businessException(e, "120026");
        }
        //解析参数配置
        ExcelParseConfig cfg = new ExcelParseConfig();
        mappingField(cfg);
        List<ImpotGuideDeviceRelVO> list = new ArrayList<>();
        try {
            // Rows become ImpotGuideDeviceRelVO beans through the column map set up in
            // mappingField. A parse failure is logged and rethrown with the same business code as
            // an unreadable file.
            list = parser.parse2Bean(cfg, ImpotGuideDeviceRelVO.class);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.info("解析错误:" + e.getMessage());
            logger.error("解析错误", e);
            throw OdyExceptionFactory.businessException(e, "120026");
        }

        Long userId = UserContainer.getUserInfo().getUserId();
        SystemContext.getCompanyId();

        List<ImpotGuideDeviceRelVO> excelList = list;

        // Row count must be between 1 and 2000: an empty sheet and a sheet of 2001 rows are both
        // rejected before any service call.
        if (CollectionUtils.isEmpty(excelList)) {
            throw OdyExceptionFactory.businessException("120027");
        }
        if (excelList.size() > 2000) {
            throw OdyExceptionFactory.businessException("120028");
        }
        //校验是否有错误的数据 入库
        Pair<List<GuideDeviceRelErrInfoVO>, Integer> importAndCheck = service.importAndCheckWithTx(excelList, userId);

        // The error rows are only logged as JSON. The caller gets Result.OK whenever the service
        // returns, so row-level errors are not sent back in the response.
        logger.info("解析完毕，信息为：" + JSON.toJSONString(importAndCheck));

        return Result.OK;
    }

    /**
     * Spreadsheet headers must match these strings, including the leading asterisk. Each bean also
     * receives its sheet row number in lineNum, so a row can be traced back to its line in the
     * file.
     */
    private void mappingField(ExcelParseConfig cfg) {
        cfg.mapColName("*账号", "userName");
        cfg.mapColName("*导购设备id", "guideDeviceId");
        cfg.mapRowNo("lineNum");
    }
}
