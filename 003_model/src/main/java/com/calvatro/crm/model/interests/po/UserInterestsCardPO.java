/*
 * Persistent record binding one user to one interests card, with the bound mobile, order code,
 * bind and pay times, bind channel, price, two expiration values and a final interests text. It
 * extends BasePO and contains only fields with plain getters and setters. Nothing here links
 * expirationTime to cardExpirationTime or checks bindTime against payTime.
 */
package com.calvatro.crm.model.interests.po;

import com.calvatro.project.support.base.model.BasePO;

public class UserInterestsCardPO extends BasePO {


    /**
     * userId and cardId are plain Long values with no object reference, so getting the user or
     * card itself needs a separate lookup by these ids.
     */
    private Long userId;

    private Long cardId;

    /**
     * 绑定手机号
     */
    private String mobile;

    /**
     *  订单号
     */
    private String orderCode;

    /**
     * 绑定时间
     */
    private java.util.Date bindTime;

    /**
     * 付费时间
     */
    private java.util.Date payTime;

    /**
     * 绑定渠道
     */
    private String bindChannel;

    /**
     * 过期时间
     */
    private Long expirationTime;

    /**
     * 会员卡过期时间
     */
    private Long cardExpirationTime;

    /**
     * 价格
     */
    private java.math.BigDecimal price;

    /**
     * 最终权益"解释"
     */
    private String finalInterests;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Date setters keep the caller's reference rather than copying it, so mutating the passed Date
     * later also changes this record.
     */
    public void setBindTime(java.util.Date bindTime) {
        this.bindTime = bindTime;
    }

    public java.util.Date getBindTime() {
        return bindTime;
    }

    public void setPayTime(java.util.Date payTime) {
        this.payTime = payTime;
    }

    public java.util.Date getPayTime() {
        return payTime;
    }

    public void setBindChannel(String bindChannel) {
        this.bindChannel = bindChannel;
    }

    public String getBindChannel() {
        return bindChannel;
    }

    public void setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Long getExpirationTime() {
        return expirationTime;
    }

    /**
     * price is BigDecimal, so equal amounts with different scales, such as 9.9 and 9.90, differ
     * under equals but match under compareTo.
     */
    public void setPrice(java.math.BigDecimal price) {
        this.price = price;
    }

    public java.math.BigDecimal getPrice() {
        return price;
    }

    public void setFinalInterests(String finalInterests) {
        this.finalInterests = finalInterests;
    }

    public String getFinalInterests() {
        return finalInterests;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getCardExpirationTime() {
        return cardExpirationTime;
    }

    public void setCardExpirationTime(Long cardExpirationTime) {
        this.cardExpirationTime = cardExpirationTime;
    }
}
