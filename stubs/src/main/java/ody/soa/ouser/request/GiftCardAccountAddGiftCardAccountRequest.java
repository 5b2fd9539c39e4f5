package ody.soa.ouser.request;

import ody.soa.SoaSdkRequest;
import ody.soa.ouser.GiftCardAccountService;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser request of GiftCardAccountService.addGiftCardAccount: a card and its
 * holder.
 */
public class GiftCardAccountAddGiftCardAccountRequest extends SoaSdkRequest<GiftCardAccountService, Boolean> implements IBaseModel<GiftCardAccountAddGiftCardAccountRequest> {

    private static final long serialVersionUID = 1L;

    /** 卡id */
    private Long cardId;

    /** 持卡用户id */
    private Long userId;

    /** 购卡订单号 */
    private String orderCode;

    @Override
    public String getClientMethod() {
        return "addGiftCardAccount";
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

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
