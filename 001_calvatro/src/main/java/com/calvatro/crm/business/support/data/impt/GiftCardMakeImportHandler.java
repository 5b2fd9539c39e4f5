/*
 * Imports a batch of gift cards from spreadsheet rows and tracks the run in a card-make record.
 * beforeImport creates that record in DOING status and shares its id through the import context
 * and the request parameters. importData validates the rows and inserts every card in one
 * transactional batch call, but only if no row of the whole upload failed. afterImport marks the
 * record DONE with the row count. onError marks it ERROR with a message and, when row errors
 * exist, an uploaded error file.
 */
package com.calvatro.crm.business.support.data.impt;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calvatro.crm.business.mapper.card.GiftCardMapper;
import com.calvatro.crm.business.service.card.GiftCardMakeService;
import com.calvatro.crm.business.service.card.GiftCardService;
import com.calvatro.crm.business.util.OdfsUploadUtils;
import com.calvatro.crm.model.card.constant.GiftCardConstant;
import com.calvatro.crm.model.card.dto.GiftCardMakeDTO;
import com.calvatro.crm.model.card.po.GiftCardMakePO;
import com.calvatro.crm.model.card.po.GiftCardPO;
import com.calvatro.crm.model.common.enums.StatusEnum;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.exception.VisibleException;
import com.calvatro.project.message.CodeEnum;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.data.impt.DataImportHelper;
import com.calvatro.project.support.data.impt.IAsyncDataImportAware;
import com.calvatro.project.support.data.impt.IAsyncDataImportHandler;
import com.calvatro.project.support.data.impt.ImportContext;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.model.ExcelMsg;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.util.BeanUtils;
import com.calvatro.util.io.IOUtils;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Resource;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class GiftCardMakeImportHandler implements IAsyncDataImportHandler<GiftCardMakeDTO>, IAsyncDataImportAware<GiftCardMakeDTO>  {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Resource
    private GiftCardMakeService giftCardMakeService;

    @Resource
    private GiftCardService giftCardService;

    @Resource
    private GiftCardMapper giftCardMapper;

    @Resource
    private ConfigManager configManager;

    @Resource
    private Validator validator;

    @Override
    public List<ExcelMsg> importData(List<GiftCardMakeDTO> data, DataImportParam dataImportParam) throws Exception {
        List<GiftCardPO> poList = Lists.newArrayListWithExpectedSize(data.size());

        // Rows are handled in chunks of 500, so each existence query gets at most 500 codes; 1,200
        // rows give three queries of 500, 500 and 200.
        List<List<GiftCardMakeDTO>> listList = ListUtils.partition(data, 500);
        List<String> cardCodes = Lists.newArrayListWithExpectedSize(500);

        // Template for every new card, mapped from the import parameters; a new card's balance
        // starts equal to its face value.
        GiftCardPO flyweight = BeanUtils.map2Bean(dataImportParam.getParameters(), GiftCardPO.class);
        flyweight.setBalanceAmount(flyweight.getFaceValue());

        // Duplicate detection and the error list span the whole upload, so a code repeated in rows
        // 3 and 900 flags row 900 even though the two rows fall in different chunks.
        Set<String> checkRepeatSet = Sets.newHashSet();
        List<ExcelMsg> errors = Lists.newArrayList();
        for (List<GiftCardMakeDTO> list :listList) {
            for (GiftCardMakeDTO dto : list) {
                if (checkRepeatSet.contains(dto.getCardCode())) {
                    errors.add(new ExcelMsg(dto.getRow(), CodeEnum.REPEAT_DATA.getI18n()));
                    continue;
                } else {
                    checkRepeatSet.add(dto.getCardCode());
                }
                // Number is fixed at 1 before validation, so constraints on it see that value
                // rather than what the row carried.
                dto.setNumber(1);
                Set<ConstraintViolation<GiftCardMakeDTO>> violations = validator.validate(dto);
                if (violations != null && violations.size() > 0) {
                    List<String> msgs = ValidUtils.extractErrorMessage(violations);
                    errors.add(new ExcelMsg(dto.getRow(), StringUtils.join(msgs, ",")));
                    continue;
                }
                cardCodes.add(dto.getCardCode());
            }
            // Once any error exists, from this chunk or an earlier one, the lookup and card
            // building are skipped for this and every later chunk, since the final insert will not
            // run.
            if (errors.isEmpty()) {
                List<String> codes = giftCardMapper.listForString(new Q<GiftCardPO>("cardCode").in("cardCode", cardCodes));
                for (GiftCardMakeDTO dto : list) {
                    if (codes.contains(dto.getCardCode())) {
                        errors.add(new ExcelMsg(dto.getRow(), ValidUtils.getFieldI18n(GiftCardMakeDTO.class, "cardCode") + CodeEnum.EXIST_DATA.getI18n()));
                        continue;
                    }
                    GiftCardPO po = new GiftCardPO();
                    // Each card gets its own copy of the template, so the per-row code, encrypted
                    // password and status stay separate.
                    org.springframework.beans.BeanUtils.copyProperties(flyweight, po);
                    po.setCardCode(dto.getCardCode());
                    po.setCardPwd(giftCardMakeService.encryptPassword(dto.getCardPwd()));
                    po.setStatus(GiftCardConstant.STATUS_UNBOUND);
                    poList.add(po);
                }
            }
            // The code list is reused, so it is cleared before the next chunk fills it.
            cardCodes.clear();
        }
        // All or nothing: one error anywhere leaves the card table untouched, and only the errors
        // are returned.
        if (errors.isEmpty()) {
            giftCardService.batchAddWithTx(poList);
        }
        return errors;
    }

    @Override
    public IAsyncDataImportAware<GiftCardMakeDTO> getAsyncDataImportAware() {
        return this;
    }

    @Override
    public void beforeImport(ImportContext ctx) {
        GiftCardMakePO po = new GiftCardMakePO();
        po.setNumber(0);
        po.setStatus(StatusEnum.DOING.get());
        Long id = giftCardMakeService.addWithTx(po);
        ctx.set("makeId", id);
        // makeId is also put into the request parameters, alongside the context entry that
        // afterImport and onError read.
        ctx.getDataImportParam().getParameters().put("makeId", id);
    }

    @Override
    public void onImport(ImportContext ctx, Optional<List<GiftCardMakeDTO>> data) {
    }

    @Override
    public void afterImport(ImportContext ctx, Optional<List<GiftCardMakeDTO>> data) {
        // Number is the size of the import result's data, and the update is matched to the record
        // created in beforeImport.
        giftCardMakeService.updateFieldsByParamWithTx(new UF("status", StatusEnum.DONE.get())
                .update("number", ctx.getResult().getData().size())
                .eq("id", ctx.get("makeId")));
    }

    @Override
    public void onError(ImportContext ctx, Optional<List<GiftCardMakeDTO>> data) throws Exception {
        String failedMsg = CodeEnum.ERROR.getI18n();
        String failedFile = null;
        if (ctx.getResult().hasError()) {
            // Pipes the error workbook straight into the upload using the context's async
            // executor. A failed upload is logged and leaves failedFile null, while a failed write
            // becomes a business exception.
            failedFile = IOUtils.pipeStream(ctx.getAsyncExecutor(), is -> {
                try {
                    return OdfsUploadUtils.uploadFile(configManager.getPool(), ctx.getResult().getFilename(), is);
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    logger.error("An error has occured on uploading file: " + ctx.getResult().getFilename(), e);
                    return null;
                }
            }, os -> {
                try {
                    DataImportHelper.writeErrorFile(ctx.getResult(), os, false);
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    throw OdyExceptionFactory.businessException(e, "120036");
                }
            });
            failedMsg = CodeEnum.IMPORT_FILE_ERROR.getI18n();
        } else if (ctx.getException() != null) {
            // Only a VisibleException's message is stored; any other exception is logged and the
            // generic message is kept.
            if (ctx.getException() instanceof VisibleException) {
                failedMsg = ctx.getException().getMessage();
            } else {
                logger.error("卡制作导入时发生异常", ctx.getException());
            }
        }
        // Runs in every error case, so the record leaves DOING even when no file or specific
        // message was produced.
        giftCardMakeService.updateFieldsByParamWithTx(new UF("status", StatusEnum.ERROR.get())
                .update("failedFile", failedFile)
                .update("failedMsg", failedMsg)
                .eq("id", ctx.get("makeId")));
    }
}
