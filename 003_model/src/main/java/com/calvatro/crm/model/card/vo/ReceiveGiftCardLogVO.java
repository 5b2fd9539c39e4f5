/*
 * Carries one card transfer as listed and exported: the card id and code, the giver, the
 * receiver's id and phone, and the receive time. Its six fields match ReceiveGiftCardLogPO in name
 * and type, so copying properties by name fills each one.
 */
package com.calvatro.crm.model.card.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * One transfer of a card from its holder to another user, as listed and exported.
 */
@ApiModel("礼品卡转赠记录VO")
public class ReceiveGiftCardLogVO extends BaseVO {

    @ApiModelProperty("礼品卡id")
    private Long cardId;

    @ApiModelProperty("卡号")
    private String cardCode;

    @ApiModelProperty("转赠人id")
    private Long sendUserId;

    @ApiModelProperty("获赠人id")
    private Long receiveUserId;

    /**
     * The label calls this the recipient, but the value is the receiver's phone, as in
     * ReceiveGiftCardLogPO.
     */
    @ApiModelProperty("获赠对象")
    private String receivePhone;

    @ApiModelProperty("获赠时间")
    private Date receiveTime;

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

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    /**
     * Returns the same Date object it holds, so changing the returned value changes this VO.
     */
    public Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }
}
