/*
 * Identifies a gift card by id and by code together with its present holder, for a
 * GiftCardRemoteService call that reports only a Boolean outcome.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.GiftCardRemoteService;
import ody.soa.util.IBaseModel;

/**
 * Request of GiftCardRemoteService.receiveGiftCard: a card given by its holder to the calling user.
 */
@ApiModel("领取转赠礼品卡请求")
public class GiftCardReceiveGiftCardRequest extends SoaSdkRequest<GiftCardRemoteService, Boolean> implements IBaseModel<GiftCardReceiveGiftCardRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("礼品卡id")
    private Long id;

    @ApiModelProperty("卡号")
    private String cardCode;

    /**
     * This is the giver, the card's current holder; no field here names the receiving user.
     */
    @ApiModelProperty("转赠人，即当前持卡人")
    private Long bindUserId;

    @Override
    public String getClientMethod() {
        // Fixed method name shared by all instances.
        return "receiveGiftCard";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public Long getBindUserId() {
        return bindUserId;
    }

    public void setBindUserId(Long bindUserId) {
        this.bindUserId = bindUserId;
    }
}
