/*
 * Sets the status of a pick-up card found by its card code, not by id as in
 * GiftCardUpdateGiftCardStatusWithTxRequest; the result is a Boolean.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.GiftCardRemoteService;
import ody.soa.util.IBaseModel;

/**
 * Request of GiftCardRemoteService.updatePickUpCardStatus: the new status of a pick-up card.
 */
@ApiModel("提货卡状态修改请求")
public class GiftCardUpdatePickUpCardStatusRequest extends SoaSdkRequest<GiftCardRemoteService, Boolean> implements IBaseModel<GiftCardUpdatePickUpCardStatusRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("卡号")
    private String cardCode;

    /**
     * Only 1 (bound) and 2 (used) are described, a subset of the gift-card codes; nothing here
     * rejects other values or null.
     */
    @ApiModelProperty("状态，1已绑定，2已使用")
    private Integer status;

    @Override
    public String getClientMethod() {
        // Constant method name.
        return "updatePickUpCardStatus";
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
