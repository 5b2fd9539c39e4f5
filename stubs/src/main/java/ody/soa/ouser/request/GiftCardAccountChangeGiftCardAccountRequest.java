package ody.soa.ouser.request;

import ody.soa.SoaSdkRequest;
import ody.soa.ouser.GiftCardAccountService;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser request of GiftCardAccountService.changeGiftCardAccount: a card, its
 * holder and the user it goes to.
 */
public class GiftCardAccountChangeGiftCardAccountRequest extends SoaSdkRequest<GiftCardAccountService, Boolean> implements IBaseModel<GiftCardAccountChangeGiftCardAccountRequest> {

    private static final long serialVersionUID = 1L;

    /** 卡id */
    private Long cardId;

    /** 当前持卡用户id */
    private Long userId;

    /** 转给的用户id */
    private Long targetUserId;

    @Override
    public String getClientMethod() {
        return "changeGiftCardAccount";
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Long targetUserId) {
        this.targetUserId = targetUserId;
    }
}
