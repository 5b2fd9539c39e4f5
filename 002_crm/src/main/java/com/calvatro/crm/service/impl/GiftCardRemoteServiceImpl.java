/*
 * Exposes gift-card operations as a registered remote service by converting each request into a
 * GiftCardDTO or GiftCardPO and delegating to the injected GiftCardService. The lookup by card
 * code copies the stored card into a response. Bind, pick-up status change and receive validate
 * their payload first, then log any service exception and turn it into an error result. Receiving
 * stamps the current user's id and mobile onto the card before the transactional call. The status
 * update by id checks its own arguments and returns an error result when any of them is missing.
 */
package com.calvatro.crm.service.impl;

import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.service.card.GiftCardService;
import com.calvatro.crm.model.card.constant.GiftCardConstant;
import com.calvatro.crm.model.card.dto.GiftCardDTO;
import com.calvatro.crm.model.card.po.GiftCardPO;
import com.calvatro.crm.model.card.vo.GiftCardVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.project.util.Validator;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.user.client.model.dto.UserInfo;

import javax.annotation.Resource;

import ody.soa.crm.GiftCardRemoteService;
import ody.soa.crm.request.GiftCardBindGiftCardRequest;
import ody.soa.crm.request.GiftCardReceiveGiftCardRequest;
import ody.soa.crm.request.GiftCardUpdateGiftCardStatusWithTxRequest;
import ody.soa.crm.request.GiftCardUpdatePickUpCardStatusRequest;
import ody.soa.crm.response.GiftCardGetByCardCodeResponse;

import org.springframework.stereotype.Service;

@Service
@SoaServiceRegister(interfaceClass = GiftCardRemoteService.class)
public class GiftCardRemoteServiceImpl implements GiftCardRemoteService {


    /**
     * Joins the bound and used status constants with "|" into an alternation;
     * updatePickUpCardStatus matches the status field against it, so only those two statuses pass.
     */
    private final static String STATUS_PATTERN = GiftCardConstant.STATUS_BOUND + "|" + GiftCardConstant.STATUS_USED;

    @Resource
    private GiftCardService giftCardService;

    @Override
    public OutputDTO<GiftCardGetByCardCodeResponse> getByCardCode(InputDTO<String> cardCode) {
        // Only the card code is checked, and no try block wraps the lookup, so a blank code or a
        // service failure reaches the caller as an exception rather than an error result.
        ValidUtils.notBlank(cardCode.getData());
        GiftCardVO data = giftCardService.get(new Q().eq("cardCode",cardCode.getData()));
        GiftCardGetByCardCodeResponse response = new GiftCardGetByCardCodeResponse().copyFrom(data);
        return response.toOutputDTO();
    }

    @Override
    public OutputDTO<Boolean> bindGiftCard(InputDTO<GiftCardBindGiftCardRequest> input) {
        // These checks run before the try block, so anything they throw is not converted into
        // resultError by the catch below.
        Validator.fieldNotNull("data").accept(input);
        Validator.byAnd(
                Validator.stringNotBlank("cardMpCode"),
                Validator.fieldNotNull("cardMpId", "bindUserId", "cardPayAmount")
        ).accept(input.getData());
        try {
            giftCardService.bindGiftCard(input.getData().copyTo(new GiftCardDTO()));
            return SoaUtil.resultSucess(true);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            return SoaUtil.resultError(e.getMessage());
        }
    }

    @Override
    public OutputDTO<Boolean> updatePickUpCardStatus(InputDTO<GiftCardUpdatePickUpCardStatusRequest> input) {
        Validator.fieldNotNull("data").accept(input);
        Validator.byAnd(
                Validator.stringNotBlank("cardCode"),
                Validator.fieldNotNull("status")
        ).accept(input.getData());
        Validator.fieldMatchPattern(STATUS_PATTERN,"status") .accept(input.getData());
        try {
            // The service's boolean is passed through, so a false outcome still comes back as a
            // success result carrying false.
            boolean result = giftCardService.updatePickUpCardStatus(input.getData().copyTo(new GiftCardDTO()));
            return SoaUtil.resultSucess(result);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            return SoaUtil.resultError(e.getMessage());
        }
    }

    @Override
    public OutputDTO<Boolean> receiveGiftCard(InputDTO<GiftCardReceiveGiftCardRequest> input) {
        Validator.fieldNotNull("data").accept(input);
        Validator.byAnd(
                Validator.stringNotBlank("cardCode"),
                Validator.fieldNotNull("bindUserId")
        ).accept(input.getData());
        try {
            UserInfo userInfo = UserContainer.getUserInfo();
            // Without a current user that has an id, the call stops with the USER_NOT_EXIST
            // message before anything is copied or written.
            if(userInfo == null || userInfo.getUserId() == null){
                return SoaUtil.resultError(ErrorCodeEnum.USER_NOT_EXIST.getMessage());
            }
            GiftCardDTO cardDTO = input.getData().copyTo(new GiftCardDTO());
            // The receiving user's id and mobile come from the current user, not from the request;
            // bindUserId still comes from the request payload.
            cardDTO.setUserId(userInfo.getUserId());
            cardDTO.setUserMobile(userInfo.getMobile());
            giftCardService.receiveGiftCardWithTx(cardDTO);
            return SoaUtil.resultSucess(true);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            return SoaUtil.resultError(e.getMessage());
        }
    }

    @Override
    public OutputDTO<Boolean> updateGiftCardStatusWithTx(InputDTO<GiftCardUpdateGiftCardStatusWithTxRequest> input) {
        if(input == null || input.getData() == null || input.getData().getId() == null || input.getData().getStatus() == null){
            return SoaUtil.resultError("参数不能为空");
        }
        // Passes "status" as the only field to write on the row with the given id; nothing catches
        // here, so a service exception propagates to the caller.
        giftCardService.updateFieldsByIdWithTx(input.getData().copyTo(new GiftCardPO()),"status");
        return SoaUtil.resultSucess(true);
    }
}
