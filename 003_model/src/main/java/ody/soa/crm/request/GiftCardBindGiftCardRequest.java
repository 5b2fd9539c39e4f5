/*
 * Describes a gift-card purchase to bind: the card product by id and by code, the holder by id and
 * mobile, the paid amount, the order and a count. It is typed against GiftCardRemoteService with a
 * Boolean result, so the caller learns only success or failure, not which cards were created.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.GiftCardRemoteService;
import ody.soa.util.IBaseModel;

/**
 * Request of GiftCardRemoteService.bindGiftCard: cards of a card product bought by a user.
 */
@ApiModel("购卡绑定请求")
public class GiftCardBindGiftCardRequest extends SoaSdkRequest<GiftCardRemoteService, Boolean> implements IBaseModel<GiftCardBindGiftCardRequest> {

    private static final long serialVersionUID = 1L;

    /**
     * Product id and product code both point at the card product; the class sets no rule on which
     * of the two must be filled.
     */
    @ApiModelProperty("卡对应的商品id")
    private Long cardMpId;

    @ApiModelProperty("卡对应的商品code")
    private String cardMpCode;

    @ApiModelProperty("持卡人")
    private Long bindUserId;

    @ApiModelProperty("持卡人手机")
    private String bindUserMobile;

    /**
     * BigDecimal keeps the paid amount exact, e.g. 99.90 stays 99.90 instead of a binary double
     * approximation.
     */
    @ApiModelProperty("礼品卡购买时的金额")
    private BigDecimal cardPayAmount;

    @ApiModelProperty("订单号")
    private String orderCode;

    /**
     * Boxed so null can stand for the default; per its description a null count binds one card,
     * while 3 binds three.
     */
    @ApiModelProperty("数量，为空时为1")
    private Integer itemNum;

    @Override
    public String getClientMethod() {
        // Constant method name, so every instance targets bindGiftCard.
        return "bindGiftCard";
    }

    public Long getCardMpId() {
        return cardMpId;
    }

    public void setCardMpId(Long cardMpId) {
        this.cardMpId = cardMpId;
    }

    public String getCardMpCode() {
        return cardMpCode;
    }

    public void setCardMpCode(String cardMpCode) {
        this.cardMpCode = cardMpCode;
    }

    public Long getBindUserId() {
        return bindUserId;
    }

    public void setBindUserId(Long bindUserId) {
        this.bindUserId = bindUserId;
    }

    public String getBindUserMobile() {
        return bindUserMobile;
    }

    public void setBindUserMobile(String bindUserMobile) {
        this.bindUserMobile = bindUserMobile;
    }

    public BigDecimal getCardPayAmount() {
        return cardPayAmount;
    }

    public void setCardPayAmount(BigDecimal cardPayAmount) {
        this.cardPayAmount = cardPayAmount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getItemNum() {
        return itemNum;
    }

    public void setItemNum(Integer itemNum) {
        this.itemNum = itemNum;
    }
}
