/*
 * Serves the gift card making endpoints under /giftCardMake. They list making batches, create one
 * from a posted list, create one from an uploaded sheet of card codes and passwords, and download
 * one batch's cards with decrypted passwords. Both creation paths return the id of the making
 * record, and the export takes that id as makeId to select the cards. Sheet import and export go
 * through the shared DataImporter and DataExporter, with GiftCardMakeImportHandler supplied to the
 * import.
 */
package com.calvatro.crm.web.inner;

import com.github.pagehelper.PageHelper;
import com.google.common.collect.Maps;
import com.calvatro.crm.business.service.card.GiftCardMakeService;
import com.calvatro.crm.business.service.card.GiftCardService;
import com.calvatro.crm.business.support.data.impt.GiftCardMakeImportHandler;
import com.calvatro.crm.model.card.dto.GiftCardMakeDTO;
import com.calvatro.crm.model.card.po.GiftCardMakePO;
import com.calvatro.crm.model.card.vo.GiftCardMakeVO;
import com.calvatro.crm.model.card.vo.GiftCardVO;
import com.calvatro.crm.model.common.enums.StatusEnum;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.data.expt.DataExportResult;
import com.calvatro.project.support.data.expt.DataExporter;
import com.calvatro.project.support.data.impt.DataImportHelper;
import com.calvatro.project.support.data.impt.DataImporter;
import com.calvatro.project.support.data.impt.ImportContext;
import com.calvatro.project.util.Validator;
import com.calvatro.project.util.WebUtils;
import com.calvatro.util.excel.exporter.ExcelExportConfig;
import com.calvatro.util.excel.parser.ExcelParseConfig;
import com.calvatro.util.value.ValueUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 礼品卡制作信息相关
 */
@Api(value = "后台礼品卡制作相关接口", tags = "后台礼品卡制作相关接口")
@RequestMapping("/giftCardMake")
@RestController
public class GiftCardMakeAction extends BaseController {

    @Resource
    private GiftCardMakeService service;
    
    @Resource
    private GiftCardService giftCardService;

    @Resource
    private GiftCardMakeImportHandler giftCardMakeImportHandler;
    @Resource
    private DataImporter dataImporter;
    @Resource
    private DataExporter dataExporter;

    @ApiOperation(value = "分页查询礼品卡制卡信息", notes = "{page:1,limit:20,filters:{\"key1\":value1, \"key2\":[value2]}}")
    @PostMapping("/listPage")
    public PageResult<GiftCardMakeVO> listPage(@RequestBody PageQueryArgs args) {
        PageVO<GiftCardMakeVO> vo = service.listPage(args);
        return PageResult.ok(vo);
    }

    /**
     * At most 100 entries with at most 1000 cards each are accepted; each count is checked while
     * being summed, so entries of 3 and 5 give a making record with number 8.
     */
    @ApiOperation(value = "添加礼品卡制卡信息", notes = "单个制作礼品卡使用")
    @PostMapping("/add")
    public ObjectResult<Long> batchAdd(@RequestBody List<GiftCardMakeDTO> ulist) throws Exception {
        notEmpty(ulist);
        Validator.listMaxSize(100).accept(ulist);
        Optional<Integer> reduce = ulist.stream().map(dto -> {
            Validator.numberMaxValue(1000).accept(dto.getNumber());
            return dto.getNumber();
        }).reduce((n1, n2) -> n1 + n2);
        Integer number = null;
        if (reduce.isPresent()){
            number = reduce.get();
        }
        GiftCardMakePO po = new GiftCardMakePO();
        po.setNumber(number);
        // The making record is saved as DOING before makeCard runs, and its id is what the client
        // receives.
        po.setStatus(StatusEnum.DOING.get());
        Long id = service.addWithTx(po);
        service.makeCard(po, ulist);
        return ObjectResult.ok(id);
    }

    @ApiOperation(value = "导入制卡信息（批量制卡）", notes = "批量制卡操作使用")
    @PostMapping("/importData")
    public ObjectResult<Long> importData(MultipartHttpServletRequest request) throws Exception {
        // The sheet comes from the fileData part; the form fields become import parameters shared
        // by the whole sheet.
        MultipartFile multipartFile = request.getFile("fileData");
        Map<String, Object> param = Maps.newHashMap();
        param.put("cardMpId", ValueUtils.convert(request.getParameter("cardMpId"), Long.class));
        param.put("cardMpCode", request.getParameter("cardMpCode"));
        param.put("type", ValueUtils.convert(request.getParameter("type"), Integer.class));
        // Face value and the gift product fields go through getParameterValue, so a missing field
        // or the literal text null becomes null, while cardMpId and type are converted directly.
        param.put("faceValue", getParameterValue(request, "faceValue", BigDecimal.class));
        param.put("giftMpId", getParameterValue(request ,"giftMpId" ,Long.class));
        param.put("giftMpCode", getParameterValue(request ,"giftMpCode" ,String.class));

        ExcelParseConfig cfg = new ExcelParseConfig();
        // Only the card code and password columns are read from the sheet, keyed by their starred
        // header texts.
        cfg.mapColName("*卡号", "cardCode");
        cfg.mapColName("*密码", "cardPwd");
        ImportContext ctx = dataImporter.importData(giftCardMakeImportHandler, cfg, DataImportHelper.createDataImportParam(multipartFile, param));

        // The new making record's id is read from the import context under makeId.
        return ObjectResult.ok(ctx.get("makeId", Long.class));
    }


    @ApiOperation(value = "导出制卡信息列表", notes = "导出带卡密的卡信息")
    @PostMapping("/exportData")
    public void exportData(@RequestParam("id") Long id, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ExcelExportConfig cfg = new ExcelExportConfig();
        cfg.setAutoSizeColumn(true);
        cfg.setDefaultStringType(false);
        cfg.mapColName("cardCode", "卡号");
        cfg.mapColName("cardPwd", "卡密");
        cfg.mapColName("cardMpCode", "商品编码");
        cfg.mapColName("cardMpName", "商品名称");
        cfg.mapColName("typeStr", "商品类型");
        cfg.mapColName("faceValue", "面值");
        cfg.mapColName("giftMpCode", "兑换商品编码");
        cfg.mapColName("giftMpName", "兑换商品名称");
        cfg.mapColStyle("faceValue", ((style, cell) -> {
            style.setDataFormat(cell.getRow().getSheet().getWorkbook().createDataFormat().getFormat("#.00"));
        }));
        QueryArgs args = new QueryArgs();
        // Cards are selected by the making record id passed in the request.
        args.with("makeId", id);

        try (OutputStream os = response.getOutputStream()) {
            // The download headers are set before the exporter writes any rows.
            WebUtils.setXlsxAttachmentHeader(request, response, "制卡清单.xlsx");
            DataExportResult result = dataExporter.exportDataSync((start, limit) -> {
                // PageHelper applies this offset and limit to the next query run on this thread,
                // which is the list call below, and false skips the total-count query.
                PageHelper.offsetPage(start, limit, false);
                // 1. 查询卡信息
                List<GiftCardVO> list = giftCardService.list(args);
                // 2. 处理卡密码
                list.stream()
                        .filter(item -> item.getCardPwd() != null)
                        .forEach(item -> {
                            if(item.getFaceValue() != null) {
                            item.setFaceValue(item.getFaceValue().setScale(2, RoundingMode.HALF_UP));
                            }
                            item.setCardPwd(service.decryptPassword(item.getCardPwd()));
                        });
                
                return list;
            }, cfg, response.getOutputStream());
            // The exporter wrote to this same response stream, and it is flushed here before
            // try-with-resources closes it.
            os.flush();

            logger.info("Total data:" + result.getTotal());
        }
    }
    
    /**
     * Treats both a missing parameter and the literal string null as no value, so faceValue=null
     * gives null instead of a conversion attempt; any other text is converted to the given type.
     */
    private Object getParameterValue(HttpServletRequest request ,String name ,Class<?> type){
        String value = request.getParameter(name);
        if (value == null || "null".equals(value)){
            return null;
        }else {
            return ValueUtils.convert(value ,type);
        }
    }

}
