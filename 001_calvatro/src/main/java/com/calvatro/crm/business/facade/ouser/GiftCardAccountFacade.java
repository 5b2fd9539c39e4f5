/*
 * Declares create, change and disable operations on stored-value card accounts; none of them
 * returns a result.
 */
package com.calvatro.crm.business.facade.ouser;

import ody.soa.ouser.request.GiftCardAccountAddGiftCardAccountRequest;
import ody.soa.ouser.request.GiftCardAccountChangeGiftCardAccountRequest;

public interface GiftCardAccountFacade {

    /**
     * 创建新的储值卡账户
     * @param addGiftCardAccountRequest
     */
    void addGiftCardAccount(GiftCardAccountAddGiftCardAccountRequest addGiftCardAccountRequest);


    /**
     * Takes a request that the caller has already filled in, and returns nothing.
     */
    void changeGiftCardAccount(GiftCardAccountChangeGiftCardAccountRequest giftCardAccountChangeGiftCardAccountRequest);

    /**
     * 将储值账户状态置为无效
     * @param cardId 卡号
     */
    void disableGiftCardAccount(Long cardId);
}
