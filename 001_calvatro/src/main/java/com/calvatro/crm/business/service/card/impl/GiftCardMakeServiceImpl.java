/*
 * Builds batches of gift cards from a make record. It generates one code and one encrypted
 * password per card, expands each per-type row into that many card records, and saves them through
 * the gift card service. It then marks the make record done or failed. Passwords are encrypted and
 * decrypted with a cipher built from the configured secret key and then reused. makeCard runs
 * asynchronously, so the make record's status is how callers learn the outcome.
 */
package com.calvatro.crm.business.service.card.impl;

import com.google.common.collect.Lists;
import com.calvatro.crm.business.mapper.card.GiftCardMakeMapper;
import com.calvatro.crm.business.service.card.GiftCardMakeService;
import com.calvatro.crm.business.service.card.GiftCardService;
import com.calvatro.crm.business.util.crypto.ProjectCipher;
import com.calvatro.crm.model.card.constant.GiftCardConstant;
import com.calvatro.crm.model.card.dto.GiftCardMakeDTO;
import com.calvatro.crm.model.card.po.GiftCardMakePO;
import com.calvatro.crm.model.card.po.GiftCardPO;
import com.calvatro.crm.model.card.vo.GiftCardMakeVO;
import com.calvatro.crm.model.common.enums.StatusEnum;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.message.CodeEnum;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.OdyHelper;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.util.CodeRandom;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class GiftCardMakeServiceImpl extends OdyEntityService<GiftCardMakePO, GiftCardMakeVO, PageQueryArgs, QueryArgs, GiftCardMakeMapper> implements
        GiftCardMakeService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private static final int CODE_BIT = 18;
    private static final int PWD_BIT = 16;

    @Resource
    private GiftCardMakeMapper mapper;
    @Lazy
    @Resource
    private GiftCardService giftCardService;

    /**
     * Read from the card.pwd.secret-key property; it is used only when getCipher first builds the
     * cipher.
     */
    @Value("${card.pwd.secret-key}")
    private String secretKey;
    private ProjectCipher cipher;

    @Override
    protected GiftCardMakeMapper getMapper() {
        return this.mapper;
    }

    @Override
    @Async
    public void makeCard(GiftCardMakePO make, List<GiftCardMakeDTO> list) {
        try{
            List<GiftCardPO> poList = Lists.newArrayList();
            // Codes and passwords are sized by make.getNumber(), and idx walks both arrays across
            // all rows, so the row counts must sum to no more than that number. For example, 5
            // with rows of 2 and 3 uses indexes 0-1 and then 2-4, while a sum of 6 overruns and
            // ends in the catch.
            String[] codes = this.generateCardCode(make.getNumber());
            String[] pwds = this.generateCardPwd(make.getNumber());
            int idx = 0;
            GiftCardPO po;
            for (GiftCardMakeDTO dto : list) {
                for (int i = 0; i < dto.getNumber(); i++) {
                    po = dto.convertTo(GiftCardPO.class);
                    // Each new card starts unbound, with its balance equal to its face value.
                    po.setBalanceAmount(po.getFaceValue());
                    po.setMakeId(make.getId());
                    po.setCardCode(codes[idx]);
                    po.setCardPwd(pwds[idx]);
                    po.setStatus(GiftCardConstant.STATUS_UNBOUND);
                    poList.add(po);
                    idx++;
                }
            }
            this.giftCardService.batchAddWithTx(poList);
            // DONE is written only after the batch insert returns, so a failed insert reaches the
            // ERROR update instead.
            this.updateFieldsByParamWithTx(new UF("status", StatusEnum.DONE.get()).eq("id", make.getId()));
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("An error has occured on make card :" + make.getId(), e);
            this.updateFieldsByParamWithTx(new UF("status", StatusEnum.ERROR.get(), "failedMsg", CodeEnum.ERROR.getI18n()).eq("id", make.getId()));
        }
    }

    @Override
    public String[] generateCardCode(int number) {
        return CodeRandom.getInstance(CODE_BIT).generate(number);
    }

    @Override
    public String[] generateCardPwd(int number) {
        String[] pwds = new String[number];
        for(int i = 0; i < number; i++){
            // Each password is a random code generated with PWD_BIT (16) and kept only in
            // encrypted form; a count of 0 yields an empty array.
            pwds[i] = this.encryptPassword(OdyHelper.generateRandomCode(PWD_BIT));
        }
        return pwds;
    }

    @Override
    public String encryptPassword(String pwd) {
        return this.getCipher().encrypt(pwd);
    }

    @Override
    public String decryptPassword(String pwd) {
        return this.getCipher().decrypt(pwd);
    }

    /**
     * Builds the cipher on first use and caches it in the field. If construction throws, nothing
     * is cached and a business exception is raised, so the next call tries again.
     */
    private ProjectCipher getCipher(){
        if(this.cipher == null){
            try {
                cipher = new ProjectCipher(secretKey);
            }catch (Exception e){
                OdyExceptionFactory.log(e);
                throw OdyExceptionFactory.businessException(e, "120036", new Object[0]);
            }
        }

        return this.cipher;
    }

}
