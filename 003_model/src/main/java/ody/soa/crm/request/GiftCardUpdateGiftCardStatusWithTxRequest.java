/*
 * Pairs a gift-card id with a new status code for a GiftCardRemoteService call that reports a
 * Boolean outcome.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.GiftCardRemoteService;
import ody.soa.util.IBaseModel;

/**
 * Request of GiftCardRemoteService.updateGiftCardStatusWithTx: the new status of a card.
 */
@ApiModel("礼品卡状态修改请求")
public class GiftCardUpdateGiftCardStatusWithTxRequest extends SoaSdkRequest<GiftCardRemoteService, Boolean> implements IBaseModel<GiftCardUpdateGiftCardStatusWithTxRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("礼品卡id")
    private Long id;

    /**
     * Its description lists five codes, 0 through 4, e.g. 3 for expired and 4 for recovered; the
     * class does not check the range, so any Integer or null is sent.
     */
    @ApiModelProperty("状态，0未绑定，1已绑定，2已使用，3已过期，4已回收")
    private Integer status;

    @Override
    public String getClientMethod() {
        // Constant method name for this request.
        return "updateGiftCardStatusWithTx";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
