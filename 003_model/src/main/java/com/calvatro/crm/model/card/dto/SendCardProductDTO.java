/*
 * Describes a card product offered by a merchant: the merchant, the product the card itself is
 * sold as, its type and face value, and, for pick-up cards, the product that can be collected. The
 * card and gift fields have the same names and constraints as in GiftCardDTO. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.calvatro.crm.model.card.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class SendCardProductDTO implements Serializable {

    /**
     * Because the id is declared explicitly, Java serialization does not compute one from the
     * class shape. Adding a field still lets older serialized data be read, while changing this
     * number makes that data unreadable.
     */
    private static final long serialVersionUID = 4875406169528987935L;

    /**
     * The merchant fields have no validation, so any of them may still be null after validation
     * passes.
     */
    private Long merchantId;

    private String merchantCode;

    private String merchantName;

    /**
     * 卡对应的商品id，不是提货卡可提货的商品id
     * 最大长度：19
     */
    @NotNull
    @ApiModelProperty(value = "卡对应的商品id，不是提货卡可提货的商品id",notes = "最大长度：19")
    private Long cardMpId;
    /**
     * 卡对应的商品code，不是提货卡可提货的商品code
     * 最大长度：50
     */
    @Size(min=0, max = 50)
    @ApiModelProperty(value = "卡对应的商品code，不是提货卡可提货的商品code",notes = "最大长度：50")
    private String cardMpCode;

    /**
     * The names and typeStr are plain text with no constraints, and nothing keeps cardMpName or
     * typeStr in step with cardMpId or type.
     */
    private String cardMpName;

    /**
     * 礼品卡类型:33电子礼品卡，34实体礼品卡，35电子提货卡，36实体提货卡
     * 最大长度：3
     */
    @NotNull
    @ApiModelProperty(value = "礼品卡类型:33电子礼品卡，34实体礼品卡，35电子提货卡，36实体提货卡",notes = "最大长度：3")
    private Integer type;

    /**
     * 电子/实体礼品卡的面值，保留两位小数
     * 最大长度：16
     */
    @ApiModelProperty(value = "电子/实体礼品卡的面值，保留两位小数",notes = "最大长度：16")
    private BigDecimal faceValue;

    /**
     * 电子/实体提货卡提货商品ID
     * 最大长度：19
     */
    @ApiModelProperty(value = "电子/实体提货卡提货商品ID",notes = "最大长度：19")
    private Long giftMpId;
    /**
     * 电子/实体提货卡提货商品编码
     * 最大长度：50
     */
    @Size(min=0, max = 50)
    @ApiModelProperty(value = "电子/实体提货卡提货商品编码",notes = "最大长度：50")
    private String giftMpCode;

    private String giftMpName;

    private String typeStr;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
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

    public String getCardMpName() {
        return cardMpName;
    }

    public void setCardMpName(String cardMpName) {
        this.cardMpName = cardMpName;
    }

    public Integer getType() {
        return type;
    }

    /**
     * The expected values are the TYPE_ codes 33 to 36 from GiftCardConstant, but any Integer is
     * stored; validation flags only null.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getFaceValue() {
        return faceValue;
    }

    /**
     * The value is stored as given. For example, 100 and 100.00 each keep their own scale, and
     * BigDecimal.equals tells them apart while compareTo does not.
     */
    public void setFaceValue(BigDecimal faceValue) {
        this.faceValue = faceValue;
    }

    public Long getGiftMpId() {
        return giftMpId;
    }

    public void setGiftMpId(Long giftMpId) {
        this.giftMpId = giftMpId;
    }

    public String getGiftMpCode() {
        return giftMpCode;
    }

    public void setGiftMpCode(String giftMpCode) {
        this.giftMpCode = giftMpCode;
    }

    public String getGiftMpName() {
        return giftMpName;
    }

    public void setGiftMpName(String giftMpName) {
        this.giftMpName = giftMpName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
