/*
 * Forwards each gift card account operation to SoaSdk.invoke and ignores whatever it returns; only
 * the disable operation builds its own request.
 */
package com.calvatro.crm.business.facade.ouser;

import ody.soa.SoaSdk;
import ody.soa.ouser.request.GiftCardAccountAddGiftCardAccountRequest;
import ody.soa.ouser.request.GiftCardAccountChangeGiftCardAccountRequest;
import ody.soa.ouser.request.GiftCardAccountDisableGiftCardAccountRequest;

import org.springframework.stereotype.Service;

/**
 * 储值卡相关接口
 */
@Service
public class GiftCardAccountFacadeImpl implements GiftCardAccountFacade{

    @Override
    public void addGiftCardAccount(GiftCardAccountAddGiftCardAccountRequest input) {
        SoaSdk.invoke(input);
    }

    @Override
    public void changeGiftCardAccount(GiftCardAccountChangeGiftCardAccountRequest input) {
        SoaSdk.invoke(input);
    }

    @Override
    public void disableGiftCardAccount(Long cardId) {
        // Only the card ID is set on the disable request, and cardId is passed on without a null
        // check.
        GiftCardAccountDisableGiftCardAccountRequest data = new GiftCardAccountDisableGiftCardAccountRequest();
        data.setCardId(cardId);
        SoaSdk.invoke(data);
    }
}
