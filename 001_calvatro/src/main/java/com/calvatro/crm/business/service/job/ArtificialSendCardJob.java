/*
 * Processes pending manual gift-card send tasks. It pages through import tasks of the send-card
 * type that are still PENDING and marks each one PROCESSING. It parses the task's JSON content
 * into products and users and expands them into one card per product, user and requested count.
 * Each card for a registered user is issued, and successes and failures are then written to one
 * Excel sheet, which is uploaded, with the final status and counts stored on the task. A task
 * whose content cannot be parsed or expanded is marked PROCESSING_FAILED with its error message,
 * and the next task is processed. For each task, setProductAndUser, handleSendCard and
 * uploadFileAndUpdateTask run in that order over the same three lists.
 */
package com.calvatro.crm.business.service.job;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.crm.business.service.card.GiftCardMakeService;
import com.calvatro.crm.business.service.card.GiftCardService;
import com.calvatro.crm.business.service.ouser.UUserService;
import com.calvatro.crm.business.service.task.ImportTaskManage;
import com.calvatro.crm.business.util.OdfsUploadUtils;
import com.calvatro.crm.model.card.constant.GiftCardConstant;
import com.calvatro.crm.model.card.dto.GiftCardDTO;
import com.calvatro.crm.model.card.dto.SendCardProductDTO;
import com.calvatro.crm.model.card.dto.SendCardUserDTO;
import com.calvatro.crm.model.task.constant.ImportTaskConstant;
import com.calvatro.crm.model.task.constant.ImportTaskStatusEnum;
import com.calvatro.crm.model.task.vo.ImportTaskVO;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.util.BeanUtils;
import com.calvatro.util.excel.Excels;
import com.calvatro.util.excel.exporter.ExcelExportConfig;
import com.calvatro.util.excel.exporter.ExcelExporter;
import com.calvatro.util.excel.exporter.ExcelSheetWriter;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 人工发卡Job
 */
@JobHandler(value = "artificialSendCardJob")
@Component
public class ArtificialSendCardJob extends XxlJobHandler<String> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArtificialSendCardJob.class);

    /**
     * 人工发卡任务每次读取十条
     */
    private static final int IMPORT_TASK_PAGE_SIZE = 10;

    /**
     * 导出文件时内存中保留的行数
     */
    private static final int SEND_CARD_PAGE_SIZE = 1000;

    /**
     * 发卡失败列表初始化容量
     */
    private static final int SEND_FAILED_LIST_INIT_SIZE = 200;

    /**
     * Failure reason recorded for a card whose mobile number has no entry in the user map returned
     * by the mobile lookup.
     */
    private static final String USER_NOT_EXIST = "该手机号未注册";

    /**
     * 错误信息截取开始索引
     */
    private static final int START_ERROR_INDEX = 0;

    /**
     * 错误信息截取最大长度
     */
    private static final int END_ERROR_INDEX = 1000;

    @Resource
    private ConfigManager configManager;

    @Resource
    private ImportTaskManage importTaskManage;

    @Resource
    private UUserService uUserService;

    @Resource
    private GiftCardService giftCardService;

    @Resource
    private GiftCardMakeService giftCardMakeService;

    /**
     * The company id, job parameter and shard values are not used here; every page of the type and
     * PENDING filter is processed.
     */
    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        int page = 1;
        PageVO<ImportTaskVO> importTaskPage;
        // Each page holds at most 10 tasks, and the loop stops after the first page that comes
        // back empty.
        do {
            importTaskPage = importTaskManage.listPage((new Q().eq("type", ImportTaskConstant.IMPORT_TASK_TYPE_SEND_CARD))
                    .eq("status", ImportTaskStatusEnum.PENDING.getCode()), page, IMPORT_TASK_PAGE_SIZE);
            List<ImportTaskVO> importTaskList = importTaskPage.getList();
            if (CollectionUtils.isNotEmpty(importTaskList)) {
                for (ImportTaskVO task : importTaskList) {
                    // 任务状态修改（PENDING -> PROCESSING)
                    task.setTimeStart(new Date());
                    task.setStatus(ImportTaskStatusEnum.PROCESSING.getCode());
                    // The PROCESSING status and start time are saved before any parsing, so the
                    // task no longer matches the PENDING filter even if a later step fails.
                    importTaskManage.updateFieldsByIdWithTx(task, "timeStart", "status");

                    List<GiftCardDTO> giftCardList;
                    List<GiftCardDTO> sendGiftCardList;
                    List<GiftCardDTO> sendFailedGiftCardList;
                    try {
                        // model构造
                        JSONObject content = JSON.parseObject(task.getContent());
                        JSONArray productArray = content.getJSONArray("productList");
                        List<SendCardProductDTO> productList = productArray.toJavaList(SendCardProductDTO.class);
                        JSONArray userArray = content.getJSONArray("userList");
                        List<SendCardUserDTO> userList = userArray.toJavaList(SendCardUserDTO.class);

                        // 用户查询、有效期查询
                        List<String> userMobileList = userList.stream().map(SendCardUserDTO::getMobile).collect(Collectors.toList());
                        // Results are keyed by mobile number. Users whose mobile is absent from
                        // this map still get cards built, but those cards go straight to the
                        // failed list.
                        Map<String, UUserVO> existUserMap = uUserService.queryListByMobile(userMobileList);
                        List<Long> cardMpIdList = productList.stream().map(SendCardProductDTO::getCardMpId).collect(Collectors.toList());
                        // Expiry times are looked up once per card product, relative to the
                        // current time.
                        Map<Long, Date> expiredTimeMap = giftCardService.expiredTime(cardMpIdList, new Date());

                        // 预初始化列表大小
                        giftCardList = Lists.newArrayListWithCapacity(productList.size() * existUserMap.size());
                        sendGiftCardList = Lists.newArrayListWithCapacity(productList.size() * existUserMap.size());
                        sendFailedGiftCardList = Lists.newArrayListWithCapacity(SEND_FAILED_LIST_INIT_SIZE);
                        setProductAndUser(giftCardList, sendFailedGiftCardList, productList, userList, existUserMap, expiredTimeMap, task);
                    } catch (Exception e) {
                        OdyExceptionFactory.log(e);
                        LOGGER.error("处理礼金卡人工发卡任务失败", e);
                        task.setTimeEnd(new Date());
                        task.setStatus(ImportTaskStatusEnum.PROCESSING_FAILED.getCode());
                        // The remark keeps at most the first 1000 characters of the message, so a
                        // 1500-character message is cut to 1000. A null message leaves the remark
                        // null.
                        task.setRemark(e.getMessage() == null ? null
                                : e.getMessage().substring(START_ERROR_INDEX, Math.min(e.getMessage().length(), END_ERROR_INDEX)));
                        importTaskManage.updateFieldsByIdWithTx(task, "timeEnd", "status", "remark");
                        // Skips issuing and file upload, because the card list for this task may
                        // be incomplete.
                        continue;
                    }

                    // 发卡
                    handleSendCard(giftCardList, sendGiftCardList, sendFailedGiftCardList);

                    // 上传文件并修改任务状态
                    uploadFileAndUpdateTask(task, sendGiftCardList, sendFailedGiftCardList);
                }
            }
            page++;
        } while (CollectionUtils.isNotEmpty(importTaskPage.getList()));
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }

    /**
     * Card codes are generated in one batch sized to the list and handed out by position. If
     * manualGive throws for a card, that card keeps its code, gets the exception message and moves
     * to the failed list, so every card ends up in exactly one of the two output lists.
     */
    private void handleSendCard(List<GiftCardDTO> giftCardList, List<GiftCardDTO> sendGiftCardList, List<GiftCardDTO> sendFailedGiftCardList) {
        String[] codeArr = giftCardMakeService.generateCardCode(giftCardList.size());
        int index = 0;
        for (GiftCardDTO giftCard : giftCardList) {
            giftCard.setCardCode(codeArr[index]);
            try {
                giftCardService.manualGive(giftCard);
                sendGiftCardList.add(giftCard);
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                LOGGER.error("礼金卡发卡失败", e);
                giftCard.setErrorMessage(e.getMessage());
                sendFailedGiftCardList.add(giftCard);
            }
            // The index advances after a failure too, so each card keeps using the code at its own
            // position.
            index++;
        }
    }

    /**
     * Writes the report to a local file named by the task, with success rows first and then
     * failure rows on one sheet, then uploads it and records the uploaded path. If writing or
     * uploading throws, the task is marked PROCESSING_FAILED, but the counts are still saved
     * because the cards were already issued; no file path is stored in that case.
     */
    private void uploadFileAndUpdateTask(ImportTaskVO task, List<GiftCardDTO> sendGiftCardList, List<GiftCardDTO> sendFailedGiftCardList) {
        File file = new File(task.getFileName());
        try (OutputStream os = new FileOutputStream(file)) {
            ExcelExportConfig cfg = getExcelExportConfig();
            // The big-data exporter keeps only 1000 rows in memory while writing, matching the
            // sheet window set in the export config.
            ExcelExporter excelExporter = Excels.newExcelExporterForBigData(SEND_CARD_PAGE_SIZE);
            ExcelSheetWriter writer = excelExporter.getSheetWriter(cfg);
            // 写发卡成功数据
            if (CollectionUtils.isNotEmpty(sendGiftCardList)) {
                writer.writeData(sendGiftCardList);
            }
            // 写发卡失败数据
            if (CollectionUtils.isNotEmpty(sendFailedGiftCardList)) {
                writer.writeData(sendFailedGiftCardList);
            }
            excelExporter.export(os);
            // 上传文件
            String url = OdfsUploadUtils.uploadFile(configManager.getPool(), task.getFileName(), file);
            // 修改任务
            task.setTimeEnd(new Date());
            task.setStatus(ImportTaskStatusEnum.PROCESSED_SUCCESSFULLY.getCode());
            // Failures include both cards for unregistered mobiles and cards whose issue call
            // threw. For example, 8 sent and 2 failed give total 10, success 8 and fail 2.
            task.setTotalNum(sendGiftCardList.size() + sendFailedGiftCardList.size());
            task.setSuccessNum(sendGiftCardList.size());
            task.setFailNum(sendFailedGiftCardList.size());
            task.setFilePath(url);
            importTaskManage.updateFieldsByIdWithTx(task, "timeEnd", "status", "totalNum", "successNum", "failNum", "filePath");
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("写入文件失败", e);
            task.setTimeEnd(new Date());
            task.setStatus(ImportTaskStatusEnum.PROCESSING_FAILED.getCode());
            task.setRemark(e.getMessage() == null ? null
                    : e.getMessage().substring(START_ERROR_INDEX, Math.min(e.getMessage().length(), END_ERROR_INDEX)));
            task.setTotalNum(sendGiftCardList.size() + sendFailedGiftCardList.size());
            task.setSuccessNum(sendGiftCardList.size());
            task.setFailNum(sendFailedGiftCardList.size());
            importTaskManage.updateFieldsByIdWithTx(task, "timeEnd", "status", "totalNum", "successNum", "failNum", "remark");
        }
    }

    /**
     * Builds one card per product, per user and per unit of that user's number. For example, 2
     * products and a user asking for 3 give 6 cards for that user, and a number of zero or less
     * gives none. Cards for mobiles found in the user map get the user id and go to the issue
     * list; all others go to the failed list with the not-registered message.
     */
    private void setProductAndUser(List<GiftCardDTO> giftCardList, List<GiftCardDTO> sendFailedGiftCardList, List<SendCardProductDTO> productList, List<SendCardUserDTO> userList, Map<String, UUserVO> existUserMap, Map<Long, Date> expiredTimeMap, ImportTaskVO task) {
        for (SendCardProductDTO product : productList) {
            // If the expiry lookup had no entry for this product, the cards are built with a null
            // expiry.
            Date expiredTime = expiredTimeMap.get(product.getCardMpId());
            for (SendCardUserDTO user : userList) {
                UUserVO uUser = existUserMap.get(user.getMobile());
                for (int i = 0; i < user.getNumber(); i++) {
                    GiftCardDTO giftCard = new GiftCardDTO();
                    // Product fields are copied first, because the balance on the next lines is
                    // taken from the copied face value.
                    BeanUtils.copyProperties(product, giftCard);
                    giftCard.setStatus(GiftCardConstant.STATUS_BOUND);
                    giftCard.setBalanceAmount(giftCard.getFaceValue());
                    giftCard.setBindUserMobile(user.getMobile());
                    giftCard.setBindTime(new Date());
                    giftCard.setBindType(GiftCardConstant.BIND_TYPE_MANUAL);
                    giftCard.setExpiredTime(expiredTime);
                    giftCard.setCreateUserid(task.getCreateUserid());
                    giftCard.setCreateUsername(task.getCreateUsername());
                    if (uUser != null) {
                        giftCard.setBindUserId(uUser.getUserId());
                        giftCardList.add(giftCard);
                    } else {
                        giftCard.setErrorMessage(USER_NOT_EXIST);
                        sendFailedGiftCardList.add(giftCard);
                    }
                }
            }
        }
    }

    /**
     * Maps GiftCardDTO property names to the sheet's column headers; success and failure rows
     * share these columns. Column auto-sizing is turned off.
     */
    private ExcelExportConfig getExcelExportConfig() {
        ExcelExportConfig cfg = new ExcelExportConfig();
        cfg.mapColName("bindUserMobile", "用户手机号");
        cfg.mapColName("cardMpCode", "商品编码");
        cfg.mapColName("cardMpName", "商品名称");
        cfg.mapColName("typeStr", "类型");
        cfg.mapColName("faceValue", "面值（元）");
        cfg.mapColName("giftMpCode", "兑换商品编码");
        cfg.mapColName("giftMpName", "兑换商品名称");
        cfg.mapColName("cardCode", "卡号");
        cfg.mapColName("errorMessage", "失败原因");
        cfg.withSheetRandomAccessWindowSize(SEND_CARD_PAGE_SIZE);
        cfg.setAutoSizeColumn(Boolean.FALSE);
        return cfg;
    }
}
