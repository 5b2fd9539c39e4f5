package ody.soa.ouser.request;

import ody.soa.SoaSdkRequest;
import ody.soa.ouser.GiftCardAccountService;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser request of GiftCardAccountService.disableGiftCardAccount: the card whose
 * account is closed.
 */
public class GiftCardAccountDisableGiftCardAccountRequest extends SoaSdkRequest<GiftCardAccountService, Boolean> implements IBaseModel<GiftCardAccountDisableGiftCardAccountRequest> {

    private static final long serialVersionUID = 1L;

    /** 卡id */
    private Long cardId;

    @Override
    public String getClientMethod() {
        return "disableGiftCardAccount";
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }
}
