/*
 * Answer bean for one gift card looked up by card code. A card has two product references:
 * cardMpId and cardMpCode name the product the card itself is, while giftMpId, giftMpCode and
 * giftStoreId name what a pickup card redeems. Amounts use BigDecimal, and the type, status and
 * bind-type codes are documented in the field descriptions.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import ody.soa.util.IBaseModel;

/**
 * A gift card, as GiftCardRemoteService.getByCardCode answers it.
 */
@ApiModel("礼品卡信息")
public class GiftCardGetByCardCodeResponse implements IBaseModel<GiftCardGetByCardCodeResponse> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("礼品卡id")
    private Long id;

    /**
     * Batch id for making physical cards, which ties it to the physical types 34 and 36.
     */
    @ApiModelProperty("实体卡制卡批次id")
    private Long makeId;

    @ApiModelProperty("卡对应的商品id，不是提货卡可提货的商品id")
    private Long cardMpId;

    @ApiModelProperty("卡对应的商品code，不是提货卡可提货的商品code")
    private String cardMpCode;

    @ApiModelProperty("卡号")
    private String cardCode;

    /**
     * Documented codes: 33 electronic gift card, 34 physical gift card, 35 electronic pickup card,
     * 36 physical pickup card; so a pickup card is 35 or 36.
     */
    @ApiModelProperty("礼品卡类型:33电子礼品卡，34实体礼品卡，35电子提货卡，36实体提货卡")
    private Integer type;

    /**
     * Documented states: 0 unbound, 1 bound, 2 used, 3 expired, 4 recycled.
     */
    @ApiModelProperty("状态，0未绑定，1已绑定，2已使用，3已过期，4已回收")
    private Integer status;

    /**
     * Face value of a gift card (types 33 and 34), described as kept to two decimal places, for
     * example 100.00.
     */
    @ApiModelProperty("电子/实体礼品卡的面值，保留两位小数")
    private BigDecimal faceValue;

    /**
     * Balance; it is a separate amount from faceValue and from the purchase amount cardPayAmount,
     * and nothing here derives one from another.
     */
    @ApiModelProperty("礼品卡时的余额")
    private BigDecimal balanceAmount;

    @ApiModelProperty("礼品卡购买时的金额")
    private BigDecimal cardPayAmount;

    /**
     * Redeemable product of a pickup card (types 35 and 36), as distinct from cardMpId above.
     */
    @ApiModelProperty("电子/实体提货卡提货商品ID")
    private Long giftMpId;

    @ApiModelProperty("电子/实体提货卡提货商品编码")
    private String giftMpCode;

    @ApiModelProperty("电子/实体提货卡提货商品店铺id")
    private Long giftStoreId;

    /**
     * Expiry time; null means the card never expires, so a null check must come before any date
     * comparison.
     */
    @ApiModelProperty("礼品卡有效期，为null表示永久有效")
    private Date expiredTime;

    /**
     * Bind time, described as updated when the card is transferred, so it reflects the latest
     * holder rather than the first bind.
     */
    @ApiModelProperty("绑卡时间,转赠后会更新此时间")
    private Date bindTime;

    /**
     * Documented codes: 1 issued from the back office, 2 bound on purchase, 3 received by
     * transfer.
     */
    @ApiModelProperty("绑卡方式，1后台发放，2购卡绑定，3转赠领取")
    private Integer bindType;

    @ApiModelProperty("持卡人")
    private Long bindUserId;

    @ApiModelProperty("持卡人手机")
    private String bindUserMobile;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMakeId() {
        return makeId;
    }

    public void setMakeId(Long makeId) {
        this.makeId = makeId;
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

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(BigDecimal faceValue) {
        this.faceValue = faceValue;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getCardPayAmount() {
        return cardPayAmount;
    }

    public void setCardPayAmount(BigDecimal cardPayAmount) {
        this.cardPayAmount = cardPayAmount;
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

    public Long getGiftStoreId() {
        return giftStoreId;
    }

    public void setGiftStoreId(Long giftStoreId) {
        this.giftStoreId = giftStoreId;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    public Date getBindTime() {
        return bindTime;
    }

    public void setBindTime(Date bindTime) {
        this.bindTime = bindTime;
    }

    public Integer getBindType() {
        return bindType;
    }

    public void setBindType(Integer bindType) {
        this.bindType = bindType;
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
}
