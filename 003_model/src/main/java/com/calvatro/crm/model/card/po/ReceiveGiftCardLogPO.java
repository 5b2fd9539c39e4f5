/*
 * Records one card transfer: the card by id and code, the giver, the receiver by id and phone, and
 * when it was received.
 */
package com.calvatro.crm.model.card.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

/**
 * 礼品卡转赠记录: one transfer of a card from its holder to another user.
 */
public class ReceiveGiftCardLogPO extends BasePO {

    /**
     * 礼品卡id
     */
    private Long cardId;

    /**
     * 卡号
     */
    private String cardCode;

    /**
     * 转赠人id
     */
    private Long sendUserId;

    /**
     * 获赠人id
     */
    private Long receiveUserId;

    /**
     * 获赠人手机号
     */
    private String receivePhone;

    /**
     * 获赠时间
     */
    private Date receiveTime;

    /**
     * Keeps both the id and the code of the card. Nothing here checks that they name the same
     * card.
     */
    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public Long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(Long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public Long getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(Long receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    /**
     * Stored alongside receiveUserId. Nothing here checks that the phone belongs to that user.
     */
    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it changes this record
     * too. The setter likewise keeps the caller's own object.
     */
    public Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }
}
