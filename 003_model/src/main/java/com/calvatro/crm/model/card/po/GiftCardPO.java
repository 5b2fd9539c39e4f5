package com.calvatro.crm.model.card.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Stored card row. It holds both money-card and pick-up-card fields, and which fields carry
 * meaning depends on the type code.
 */
public class GiftCardPO extends BasePO implements Cloneable{

  /**
   * 制卡ID
   */
  private Long makeId;
  /**
   * 卡对应的商品id，不是提货卡可提货的商品id
   */
  private Long cardMpId;
  /**
   * 卡对应的商品code，不是提货卡可提货的商品code
   */
  private String cardMpCode;
  /**
   * 卡号
   */
  private String cardCode;
  /**
   * 实体卡卡密
   */
  private String cardPwd;
  /**
   * 礼品卡类型:33电子礼品卡，34实体礼品卡，35电子提货卡，36实体提货卡
   */
  private Integer type;
  /**
   * 状态0:未绑定  1:已绑定  2:已使用  3:已过期  4:已回收
   */
  private Integer status;
  /**
   * 电子/实体礼品卡的面值，保留两位小数
   */
  private BigDecimal faceValue;
  /**
   * 礼品卡时的余额
   */
  private BigDecimal balanceAmount;
  /**
   * 礼品卡购买时的金额
   */
  private BigDecimal cardPayAmount;
  /**
   * 电子/实体提货卡提货商品ID
   */
  private Long giftMpId;
  /**
   * 电子/实体提货卡提货商品编码
   */
  private String giftMpCode;
  /**
   * 电子/实体提货卡提货商品店铺id
   */
  private Long giftStoreId;
  /**
   * 礼品卡有效期，为null表示永久有效礼品卡有效期
   */
  private Date expiredTime;
  /**
   * 绑卡时间,转赠后会更新此时间
   */
  private Date bindTime;
  /**
   * 绑卡方式，1后台发放，2购卡绑定，3转赠领取
   */
  private Integer bindType;
  /**
   * 持卡人
   */
  private Long bindUserId;
  /**
   * 持卡人手机
   */
  private String bindUserMobile;

  /**
   * 制卡ID
   * @param makeId
   */
  public void setMakeId(Long makeId){
      this.makeId = makeId;
  }
  /**
   * 制卡ID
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
      // The card number set here is the one shown to the holder. It is kept apart from the card
      // password.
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
      // The password is stored as given, with no hashing or masking in this class.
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
      // Type codes are the same values as GiftCardTypeEnum.getType(). Look up a type group there
      // rather than matching raw numbers.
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
   * 状态0:未绑定  1:已绑定  2:已使用  3:已过期  4:已回收
   * @param status
   */
  public void setStatus(Integer status){
      this.status = status;
  }
  /**
   * 状态0:未绑定  1:已绑定  2:已使用  3:已过期  4:已回收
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
      // Face value is the amount printed on the card. It is not changed as the card is spent, so
      // the remaining amount is read from the balance.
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
      // Balance is the amount still left on a gift card. Pick-up cards are exchanged for goods
      // through the pick-up product fields instead.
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

  /**
   * Purchase amount is what the buyer paid for the card. It can differ from the face value.
   */
  public void setCardPayAmount(BigDecimal cardPayAmount) {
    this.cardPayAmount = cardPayAmount;
  }

  /**
   * 电子/实体提货卡提货商品ID
   * @param giftMpId
   */
  public void setGiftMpId(Long giftMpId){
      // The pick-up product is what the holder receives. It is separate from cardMpId, which is
      // the product that represents the card itself.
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
      // A null expiry means the card never expires. Any expiry check must treat null as still
      // valid rather than as already past.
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
      // A transfer overwrites the bind time, so this is the latest holder's bind time, not the
      // first one.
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
      // When a card is taken by transfer, set bind type 3 together with the new holder and the new
      // bind time.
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

}
