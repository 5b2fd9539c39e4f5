/*
 * Holds one gift card as the API returns it, with every stored field of GiftCardPO plus
 * display-only extras marked @Transient. The stored part describes the card itself: its product,
 * number and password, its type and status, its money amounts, the product a pick-up card redeems,
 * its expiry, and who holds it. The extras hold labels, names, picture addresses, formatted times
 * and two permission flags. The class only stores what it is given, so whoever fills it must keep
 * each extra consistent with the field it describes.
 */
package com.calvatro.crm.model.card.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

@ApiModel("礼品卡表VO")
public class GiftCardVO extends BaseVO {
    /**
     * The same batch id is named makeId in GiftCardPO. This lets a card be traced back to the
     * batch that GiftCardMakeVO reports.
     */
    @ApiModelProperty("实体卡制卡批次id")
    private Long makeId;
    /**
     * cardMpId and cardMpCode name the product sold as the card. giftMpId, giftMpCode and
     * giftStoreId name what a pick-up card (types 35 and 36) redeems, so a card carries two
     * separate product references.
     */
    @ApiModelProperty("卡对应的商品id，不是提货卡可提货的商品id")
    private Long cardMpId;
    @ApiModelProperty("卡对应的商品code，不是提货卡可提货的商品code")
    private String cardMpCode;
    @ApiModelProperty("卡号")
    private String cardCode;
    @ApiModelProperty("实体卡卡密")
    private String cardPwd;
    /**
     * The codes equal the GiftCardTypeEnum codes. GiftCardTypeEnum.getTypeList(1) gives 33 and 34
     * (gift cards), and getTypeList(2) gives 35 and 36 (pick-up cards).
     */
    @ApiModelProperty("礼品卡类型:33电子礼品卡，34实体礼品卡，35电子提货卡，36实体提货卡")
    private Integer type;
    @ApiModelProperty("状态，0未绑定，1已绑定，2已使用，3已过期，4已回收")
    private Integer status;
    /**
     * Nothing here derives this label from status. A VO with status 3 shows 已过期 only if the filler
     * sets it, and stale labels survive a status change.
     */
    @ApiModelProperty("状态中文，未绑定，已绑定，已使用，已过期，已回收")
    @Transient
    private String statusStr;
    /**
     * faceValue, balanceAmount and cardPayAmount are kept apart. For example, a card with face
     * value 100.00 can have a balance of 40.00 after use and a purchase amount that differs from
     * both. No rounding happens here, so the two-decimal rule is up to the caller.
     */
    @ApiModelProperty("电子/实体礼品卡的面值，保留两位小数")
    private BigDecimal faceValue;
    @ApiModelProperty("礼品卡时的余额")
    private BigDecimal balanceAmount;
    /**
     * The length note only documents the field for Swagger; no check on this class enforces it.
     */
    @ApiModelProperty(value = "礼品卡购买时的金额", notes = "最大长度：16")
    private BigDecimal cardPayAmount;
    @ApiModelProperty("电子/实体提货卡提货商品ID")
    private Long giftMpId;
    @ApiModelProperty("电子/实体提货卡提货商品编码")
    private String giftMpCode;
    @ApiModelProperty("电子/实体提货卡提货商品店铺id")
    private Long giftStoreId;
    /**
     * A null date means the card never expires. expiredTimeStr is set separately, so its text for
     * a null date is whatever the filler writes.
     */
    @ApiModelProperty("礼品卡有效期，为null表示永久有效礼品卡有效期")
    private Date expiredTime;
    @ApiModelProperty("礼品卡有效期时间字符串")
    @Transient
    private String expiredTimeStr;
    /**
     * bindTime moves on each transfer. After a card is claimed by transfer (bindType 3), it shows
     * the claim time, not the first binding.
     */
    @ApiModelProperty("绑卡时间,转赠后会更新此时间")
    private Date bindTime;
    @ApiModelProperty("绑卡方式，1后台发放，2购卡绑定，3转赠领取")
    private Integer bindType;
    /**
     * bindUserId and bindUserMobile are set independently, and nothing here checks that they
     * describe the same holder.
     */
    @ApiModelProperty("持卡人")
    private Long bindUserId;
    @ApiModelProperty("持卡人手机")
    private String bindUserMobile;
    @ApiModelProperty("电子/实体提货卡商品名称")
    @Transient
    private String cardMpName;
    @ApiModelProperty("电子/实体提货卡提货商品名称")
    @Transient
    private String giftMpName;
    /**
     * Unlike its neighbours, typeStr has no ApiModelProperty, so Swagger shows it without a
     * description. It is meant as a label for type.
     */
    @Transient
    private String typeStr;
    /**
     * recoveryCard and giftCard are Boolean wrappers that stay null until set, so a null means the
     * flag was not worked out rather than false.
     */
    @ApiModelProperty("是否可回收卡片")
    @Transient
    private Boolean recoveryCard;
    @ApiModelProperty("是否可赠送")
    @Transient
    private Boolean giftCard;
    /**
     * Both picture addresses are looked up outside this class. cardMpMainPictureUrl pairs with
     * cardMpId and giftMpMainPictureUrl with giftMpId.
     */
    @ApiModelProperty("卡商品主图")
    @Transient
    private String cardMpMainPictureUrl;
    @ApiModelProperty("赠品商品主图")
    @Transient
    private String giftMpMainPictureUrl;
    /**
     * Only the formatted text is declared here; the raw creation time is not a field of this
     * class.
     */
    @ApiModelProperty("创建时间字符串")
    @Transient
    private String createTimeStr;
    /**
     * 实体卡制卡批次id
     * @param makeId
     */
    public void setMakeId(Long makeId){
        this.makeId = makeId;
    }
    /**
     * 实体卡制卡批次id
     * @return
     */
    public Long getMakeId(){
        return makeId;
    }
    /**
     * 卡对应的商品id，不是提货卡可提货的商品id
     * @param cardMpId
     */
    public void setCardMpId(Long cardMpId){
        this.cardMpId = cardMpId;
    }
    /**
     * 卡对应的商品id，不是提货卡可提货的商品id
     * @return
     */
    public Long getCardMpId(){
        return cardMpId;
    }
    /**
     * 卡对应的商品code，不是提货卡可提货的商品code
     * @param cardMpCode
     */
    public void setCardMpCode(String cardMpCode){
        this.cardMpCode = cardMpCode;
    }
    /**
     * 卡对应的商品code，不是提货卡可提货的商品code
     * @return
     */
    public String getCardMpCode(){
        return cardMpCode;
    }
    /**
     * 卡号
     * @param cardCode
     */
    public void setCardCode(String cardCode){
        this.cardCode = cardCode;
    }
    /**
     * 卡号
     * @return
     */
    public String getCardCode(){
        return cardCode;
    }
    /**
     * 实体卡卡密
     * @param cardPwd
     */
    public void setCardPwd(String cardPwd){
        this.cardPwd = cardPwd;
    }
    /**
     * 实体卡卡密
     * @return
     */
    public String getCardPwd(){
        return cardPwd;
    }
    /**
     * 礼品卡类型:33电子礼品卡，34实体礼品卡，35电子提货卡，36实体提货卡
     * @param type
     */
    public void setType(Integer type){
        this.type = type;
    }
    /**
     * 礼品卡类型:33电子礼品卡，34实体礼品卡，35电子提货卡，36实体提货卡
     * @return
     */
    public Integer getType(){
        return type;
    }
    /**
     * 状态，0未绑定，1已绑定，2已使用，3已过期，4已回收
     * @param status
     */
    public void setStatus(Integer status){
        this.status = status;
    }
    /**
     * 状态，0未绑定，1已绑定，2已使用，3已过期，4已回收
     * @return
     */
    public Integer getStatus(){
        return status;
    }
    /**
     * 电子/实体礼品卡的面值，保留两位小数
     * @param faceValue
     */
    public void setFaceValue(BigDecimal faceValue){
        this.faceValue = faceValue;
    }
    /**
     * 电子/实体礼品卡的面值，保留两位小数
     * @return
     */
    public BigDecimal getFaceValue(){
        return faceValue;
    }
    /**
     * 礼品卡时的余额
     * @param balanceAmount
     */
    public void setBalanceAmount(BigDecimal balanceAmount){
        this.balanceAmount = balanceAmount;
    }
    /**
     * 礼品卡时的余额
     * @return
     */
    public BigDecimal getBalanceAmount(){
        return balanceAmount;
    }

    public BigDecimal getCardPayAmount() {
        return cardPayAmount;
    }

    public void setCardPayAmount(BigDecimal cardPayAmount) {
        this.cardPayAmount = cardPayAmount;
    }

    /**
     * 电子/实体提货卡提货商品ID
     * @param giftMpId
     */
    public void setGiftMpId(Long giftMpId){
        this.giftMpId = giftMpId;
    }
    /**
     * 电子/实体提货卡提货商品ID
     * @return
     */
    public Long getGiftMpId(){
        return giftMpId;
    }
    /**
     * 电子/实体提货卡提货商品编码
     * @param giftMpCode
     */
    public void setGiftMpCode(String giftMpCode){
        this.giftMpCode = giftMpCode;
    }
    /**
     * 电子/实体提货卡提货商品编码
     * @return
     */
    public String getGiftMpCode(){
        return giftMpCode;
    }

    public Long getGiftStoreId() {
        return giftStoreId;
    }

    public void setGiftStoreId(Long giftStoreId) {
        this.giftStoreId = giftStoreId;
    }

    /**
     * 礼品卡有效期，为null表示永久有效礼品卡有效期
     * @param expiredTime
     */
    public void setExpiredTime(Date expiredTime){
        this.expiredTime = expiredTime;
    }
    /**
     * 礼品卡有效期，为null表示永久有效礼品卡有效期
     * @return
     */
    public Date getExpiredTime(){
        return expiredTime;
    }
    /**
     * 绑卡时间,转赠后会更新此时间
     * @param bindTime
     */
    public void setBindTime(Date bindTime){
        this.bindTime = bindTime;
    }
    /**
     * 绑卡时间,转赠后会更新此时间
     * @return
     */
    public Date getBindTime(){
        return bindTime;
    }
    /**
     * 绑卡方式，1后台发放，2购卡绑定，3转赠领取
     * @param bindType
     */
    public void setBindType(Integer bindType){
        this.bindType = bindType;
    }
    /**
     * 绑卡方式，1后台发放，2购卡绑定，3转赠领取
     * @return
     */
    public Integer getBindType(){
        return bindType;
    }
    /**
     * 持卡人
     * @param bindUserId
     */
    public void setBindUserId(Long bindUserId){
        this.bindUserId = bindUserId;
    }
    /**
     * 持卡人
     * @return
     */
    public Long getBindUserId(){
        return bindUserId;
    }
    /**
     * 持卡人手机
     * @param bindUserMobile
     */
    public void setBindUserMobile(String bindUserMobile){
        this.bindUserMobile = bindUserMobile;
    }
    /**
     * 持卡人手机
     * @return
     */
    public String getBindUserMobile(){
        return bindUserMobile;
    }

    /**
     * The name pairs with cardMpId and is not read from the database along with the stored fields.
     */
    public String getCardMpName() {
        return cardMpName;
    }

    public void setCardMpName(String cardMpName) {
        this.cardMpName = cardMpName;
    }

    /**
     * The name pairs with giftMpId and is left null for gift cards (types 33 and 34) unless a
     * caller sets it.
     */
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

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getExpiredTimeStr() {
        return expiredTimeStr;
    }

    public void setExpiredTimeStr(String expiredTimeStr) {
        this.expiredTimeStr = expiredTimeStr;
    }

    /**
     * Returns the wrapper as stored. Unboxing it directly into a boolean throws
     * NullPointerException when it was never set.
     */
    public Boolean getRecoveryCard() {
        return recoveryCard;
    }

    public void setRecoveryCard(Boolean recoveryCard) {
        this.recoveryCard = recoveryCard;
    }

    /**
     * Same null rule as getRecoveryCard: an unset flag comes back as null, not false.
     */
    public Boolean getGiftCard() {
        return giftCard;
    }

    public void setGiftCard(Boolean giftCard) {
        this.giftCard = giftCard;
    }

    public String getCardMpMainPictureUrl() {
        return cardMpMainPictureUrl;
    }

    public void setCardMpMainPictureUrl(String cardMpMainPictureUrl) {
        this.cardMpMainPictureUrl = cardMpMainPictureUrl;
    }

    public String getGiftMpMainPictureUrl() {
        return giftMpMainPictureUrl;
    }

    public void setGiftMpMainPictureUrl(String giftMpMainPictureUrl) {
        this.giftMpMainPictureUrl = giftMpMainPictureUrl;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    /**
     * Stores the text verbatim with no parsing, so its format is whatever the caller chose.
     */
    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
