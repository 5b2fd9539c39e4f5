/*
 * Serves the back-office gift card endpoints under /giftCard. Paged queries, single lookups, add,
 * update and delete pass straight to GiftCardService, while the exports and the manual
 * card-sending task do extra work here. The conditional export gives DataExporter a column layout
 * and the caller's query, using GiftCardExportHandler, and returns the resulting asynchronous
 * task. The receive-log export instead builds a workbook and streams it straight into the HTTP
 * response. Manual sending first parses and checks the uploaded user sheet, then the product JSON,
 * and calls the service only after both pass, so the service is never reached when either check
 * throws.
 */
package com.calvatro.crm.web.inner;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.facade.product.ProductFacade;
import com.calvatro.crm.business.service.card.GiftCardService;
import com.calvatro.crm.business.service.card.ReceiveGiftCardLogService;
import com.calvatro.crm.business.support.data.expt.GiftCardExportHandler;
import com.calvatro.crm.business.util.ValidUtil;
import com.calvatro.crm.business.util.excel.ExcelExportUtils;
import com.calvatro.crm.model.card.dto.GiftCardDTO;
import com.calvatro.crm.model.card.dto.SendCardProductDTO;
import com.calvatro.crm.model.card.dto.SendCardUserDTO;
import com.calvatro.crm.model.card.vo.GiftCardVO;
import com.calvatro.crm.model.card.vo.ReceiveGiftCardLogVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.exception.VisibleException;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.data.expt.DataExporter;
import com.calvatro.project.support.data.expt.ExportContext;
import com.calvatro.project.support.data.impt.DataImportHelper;
import com.calvatro.project.support.data.impt.DataImporter;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.project.support.data.task.DataTask;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.util.date.DateUtils;
import com.calvatro.util.excel.exporter.ExcelExportConfig;
import com.calvatro.util.excel.parser.ExcelParseConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 礼品卡
 */
@Api(value = "后台礼品卡相关接口", tags = "后台礼品卡相关接口")
@RequestMapping("/giftCard")
@RestController
public class GiftCardAction extends BaseController {

    private static final Logger LOGGER = LoggerFactory.getLogger(GiftCardAction.class);

    /**
     * 人工发卡导入时用户数量限制
     */
    private static final int SEND_CARD_IMPORT_MAX_USER_COUNT = 1000;

    /**
     * 人工发卡每人最多发放的礼品卡数量
     */
    private static final int SEND_CARD_IMPORT_MAX_CARD_COUNT = 10;

    /**
     * 单张礼品卡最多兑换商品数据
     */
    private static final int SEND_CARD_IMPORT_MAX_PRODUCT_COUNT = 10;

    @Resource
    private GiftCardService service;

    @Resource
    private ProductFacade productFacade;

    @Resource
    private ReceiveGiftCardLogService giftCardLogService;

    @Resource
    private DataImporter dataImporter;
    @Resource
    private DataExporter dataExporter;

    @Resource
    private GiftCardExportHandler giftCardExportHandler;

    /**
     * Returns right after queueing: the export runs in the background through
     * GiftCardExportHandler, and the client gets back the DataTask that the exporter stored in the
     * context under "task".
     */
    @ApiOperation(value = "带条件导出礼品卡信息", notes = "带条件导出礼品卡信息")
    @PostMapping("/exportData")
    @SuppressWarnings("unchecked")
    public BasicResult exportData(@RequestBody GiftCardDTO card) throws Exception {
        // The company filter comes from the request's system context and overwrites any companyId
        // the caller sent, so the export covers only the current company.
        card.setCompanyId(SystemContext.getCompanyId());
        ExcelExportConfig cfg = new ExcelExportConfig();
        cfg.withSheetRandomAccessWindowSize(1);
        cfg.setAutoSizeColumn(false);
        // Each key is a field name of the exported rows and the second argument is the header text
        // shown in the sheet; auto-sizing was switched off above.
        cfg.mapColName("cardCode", "卡号");
        cfg.mapColName("typeStr", "类型");
        cfg.mapColName("faceValue", "面值（元）");
        cfg.mapColName("giftMpCode", "兑换商品编码");
        cfg.mapColName("giftMpName", "兑换商品名称");
        cfg.mapColName("expiredTimeStr", "有效期至");
        cfg.mapColName("statusStr", "状态");
        cfg.mapColName("createTimeStr", "创建时间");

        // 面值列保留两位小数格式
        cfg.mapColStyle("faceValue", ((style, cell) -> {
            // With this format a face value of 50 is displayed as 50.00 while the cell keeps its
            // numeric value.
            style.setDataFormat(cell.getRow().getSheet().getWorkbook().createDataFormat().getFormat("#.00"));
        }));

        // 导出
        DataExportParam param = new DataExportParam("卡管理_" +
                DateUtils.date2Str(new Date(), "yyyyMMddHHmmss") + ".xlsx");

        // 异步导出，用户ID和查询条件通过参数传递
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", UserContainer.getUserInfo().getUserId());
        maps.put("card", card);
        param.setParameters(maps);

        ExportContext ctx = dataExporter.exportData(giftCardExportHandler, cfg, param);

        // The task, not the file, is what this endpoint returns to the client.
        DataTask task = (DataTask) ctx.get("task");

        return BasicResult.success(task);
    }

    @ApiOperation(value = "分页查询礼品卡信息", notes = "{page:1,limit:20,filters:{\"key1\":value1, \"key2\":[value2]}}")
    @PostMapping("/listPage")
    public PageResult<GiftCardVO> listPage(@RequestBody PageQueryArgs args) {
        PageVO<GiftCardVO> vo = service.listPage(args);
        return PageResult.ok(vo);
    }

    @ApiOperation("查询礼品卡信息")
    @GetMapping("/getById")
    public ObjectResult<GiftCardVO> getById(@RequestParam("id") Long id) {
        return ObjectResult.ok(service.getById(id));
    }

    @ApiOperation("添加礼品卡信息")
    @PostMapping("/add")
    public ObjectResult<Long> add(@RequestBody @Valid GiftCardDTO card) throws Exception {
        // @Valid has already been applied while the body was bound; notNull rejects a missing
        // body, and the returned value is the id produced by addWithTx.
        notNull(card);

        return ObjectResult.ok(service.addWithTx(card));
    }

    @ApiOperation("修改礼品卡信息")
    @PostMapping("/update")
    public Result update(@RequestBody @Valid GiftCardDTO card) throws Exception {
        notNull(card);
        // An update must name its record, so a body without id is rejected before the
        // transactional update runs.
        fieldNotNull(card, "id");

        service.updateWithTx(card);
        return Result.OK;
    }


    @ApiOperation("删除礼品卡信息")
    @PostMapping("/delete")
    public Result delete(@RequestBody Long[] ids) throws Exception {
        // The body is a JSON array of ids, and all of them are passed to one transactional service
        // call.
        notNull(ids);

        service.deletesWithTx(ids);
        return Result.OK;
    }

    /**
     * 给会员发放礼金卡
     *
     * @param request 多部请求链接
     * @return Result
     * @throws Exception
     */
    @ApiOperation("创建人工发放礼金卡任务")
    @PostMapping("/artificialSendCard")
    public Result artificialSendCard(MultipartHttpServletRequest request) throws Exception {
        // The user sheet is read from the multipart part named file, and the products from the
        // productList form field as a JSON array.
        MultipartFile file = request.getFile("file");
        // Users are validated before products, so a request missing both reports the missing file
        // first; either check throws and stops the request before any card is sent.
        List<SendCardUserDTO> userList = validateUserAndGet(file);
        List<SendCardProductDTO> productList = validateProductAndGet(request.getParameter("productList"));
        if (file != null) {
            // The uploaded file's original name is passed to the service together with both
            // validated lists.
            service.artificialSendCard(productList, userList, file.getOriginalFilename());
        }
        return Result.OK;
    }

    /**
     * 用户数据校验
     *
     * @param file 用户导入文件
     * @return 用户数据
     * @throws Exception 异常
     */
    private List<SendCardUserDTO> validateUserAndGet(MultipartFile file) throws Exception {
        // A missing upload fails at once with its own business error, separate from the
        // parse-failure and empty-sheet errors below.
        if (file == null) {
            throw OdyExceptionFactory.businessException("120014");
        }

        List<SendCardUserDTO> userList = null;
        try {
            // Parsing is synchronous so the rows can be checked here; the 1000-user cap is set
            // both on the parse config and as the import's data-row limit, and any parser error is
            // logged and rethrown as one business error.
            userList = dataImporter.importDataSync(SendCardUserDTO.class
                    , getUserExcelParseConfig().setMaxDataRows(SEND_CARD_IMPORT_MAX_USER_COUNT)
                    , DataImportHelper.createDataImportParam(file, null));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("解析上传文件失败", e);
            throw OdyExceptionFactory.businessException(e, "120015");
        }

        if (CollectionUtils.isEmpty(userList)) {
            throw OdyExceptionFactory.businessException("120016");
        }

        // Every row is checked before anything fails, so one exception reports all bad rows at
        // once, one line per problem.
        StringBuilder errorMessageBuilder = new StringBuilder();
        Map<String, Integer> mobileIndexMap = Maps.newHashMapWithExpectedSize(userList.size());
        // Row numbers in the messages are i + 1, the 1-based position in the parsed list; if
        // parsed rows 2 and 5 share a mobile, the message says row 5 repeats row 2.
        for (int i = 0; i < userList.size(); i++) {
            SendCardUserDTO dto = userList.get(i);

            //校验手机号
            boolean isMobile = StringUtils.isNotBlank(dto.getMobile()) && ValidUtil.isMobile(dto.getMobile());
            if (!isMobile) {
                errorMessageBuilder.append(String.format("第%s行用户手机号格式错误\n", i + 1));
            } else {
                // Only the first occurrence of a mobile is stored, so every later duplicate is
                // reported against that first row; rows with an invalid mobile never enter the map
                // and are not checked for duplicates.
                Integer existIndex = mobileIndexMap.get(dto.getMobile());
                if (existIndex != null) {
                    errorMessageBuilder.append(String.format("第%s行用户手机号与第%s行用户手机号重复\n", i + 1, existIndex + 1));
                } else {
                    mobileIndexMap.put(dto.getMobile(), i);
                }
            }

            // The card count must be between 0 and 10 inclusive, so 0 is accepted, while null, -1
            // or 11 each add an error for the row.
            if (dto.getNumber() == null || dto.getNumber() < 0 || dto.getNumber() > SEND_CARD_IMPORT_MAX_CARD_COUNT) {
                errorMessageBuilder.append(String.format("第%s行每人发放张数格式错误或大于最大发放张数10张\n", i + 1));
            }
        }
        String errorMessage = errorMessageBuilder.toString();
        if (StringUtils.isNotBlank(errorMessage)) {
            // The collected row messages are wrapped in a VisibleException and attached as the
            // cause of the business error.
            throw OdyExceptionFactory.businessException(new VisibleException(errorMessage), "120017");
        }
        return userList;
    }

    /**
     * 用户导入模板解析配置
     *
     * @return 解析实体
     */
    private ExcelParseConfig getUserExcelParseConfig() {
        // The header texts, including the leading asterisk, are what the parser looks up to fill
        // mobile and number.
        ExcelParseConfig cfg = new ExcelParseConfig();
        cfg.setMaxRows(SEND_CARD_IMPORT_MAX_USER_COUNT);
        cfg.mapColName("*用户手机号", "mobile");
        cfg.mapColName("*每人发放张数", "number");
        return cfg;
    }

    /**
     * 商品数据解析校验
     *
     * @param productListStr 商品数据字符串
     * @return 商品数据
     */
    private List<SendCardProductDTO> validateProductAndGet(String productListStr) {
        List<SendCardProductDTO> productList = null;
        try {
            // Malformed JSON is logged together with the raw input string and rethrown as a
            // business error.
            productList = JSON.parseArray(productListStr, SendCardProductDTO.class);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("商品入参解析失败:" + productListStr, e);
            throw OdyExceptionFactory.businessException(e, "120018");
        }

        // A parse that yields no items is rejected, so at least one product is required.
        if (CollectionUtils.isEmpty(productList)) {
            throw OdyExceptionFactory.businessException("120019");
        }

        // At most 10 products are allowed per card: a list of 11 fails, and the limit is passed to
        // the error as its argument.
        if (productList.size() > SEND_CARD_IMPORT_MAX_PRODUCT_COUNT) {
            throw OdyExceptionFactory.businessException("120020", SEND_CARD_IMPORT_MAX_PRODUCT_COUNT);
        }
        return productList;
    }

    @ApiOperation(value = "礼品卡转增记录分页查询", notes = "{page:1,limit:20,filters:{\"key1\":value1, \"key2\":[value2]}}")
    @PostMapping("/listReceiveCardLog")
    public PageResult<ReceiveGiftCardLogVO> listReceiveCardLog(@RequestBody PageQueryArgs args) {
        PageVO<ReceiveGiftCardLogVO> pageVO = giftCardLogService.listPage(args);
        return PageResult.ok(pageVO);
    }

    @ApiOperation("礼品卡转增记录导出")
    @GetMapping("exportReceiveLogList")
    @ResponseBody
    public void exportReceiveLogList(HttpServletResponse response, @RequestParam("cardCode") String cardCode) {
        // The response stream is opened in try-with-resources, so it is closed whether or not
        // writing succeeds; any failure inside, including decoding, becomes one business error.
        try (OutputStream out = response.getOutputStream()) {
            // The card code is URL-decoded again on top of the container's own parameter decoding,
            // so a value sent encoded twice arrives as the plain code.
            String requestStr = URLDecoder.decode(cardCode, "UTF-8");
            // LinkedHashMap keeps insertion order, which fixes the column order to receive time,
            // then receive phone; keys are VO field names and values are header texts.
            Map headMap = new LinkedHashMap();
            headMap.put("receiveTime", "获赠时间");
            headMap.put("receivePhone", "获赠对象");
            // Only the two exported fields are selected, filtered by exact card code, with the
            // newest record first by descending id.
            List<ReceiveGiftCardLogVO> giftCardLogVOS = giftCardLogService.list(new Q("receiveTime", "receivePhone").eq("cardCode", requestStr).desc("id"));
            // Headers are set before the workbook is written, because writing to the stream can
            // commit the response.
            response.setContentType("application/vnd.ms-Excel");
            response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode("卡转增记录", "UTF-8") + ".xlsx");
            SXSSFWorkbook workbook = ExcelExportUtils.getWorkbook(headMap, giftCardLogVOS);
            try {
                workbook.write(out);
                out.flush();
            } finally {
                // dispose removes the streaming workbook's temporary files, and it runs even when
                // writing fails.
                workbook.dispose();
            }
        } catch (Exception e) {
            throw OdyExceptionFactory.businessException(e, "120021");
        }

    }
}
