/*
 * Holds one user-card binding as plain bean state: the binding fields (user, card, mobile, order,
 * times, channel, expiry, price) come first, then fields marked @Transient. Each field is read and
 * written only through its getter and setter. No method derives one field from another, so paired
 * values such as bindTime and bindTimeStr, or bindChannel and bindChannelStr, are filled by the
 * caller separately and can disagree.
 */
package com.calvatro.crm.model.interests.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 用户权益卡 VO
 * </p>
 * One card bound to one user. The card's own details (name, number, receive type, description,
 * background) and the display strings are copied in for the page; they are not columns.
 */
@ApiModel(value = "用户权益卡VO")
public class UserInterestsCardVO extends BaseVO {

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "权益卡id")
    private Long cardId;

    @ApiModelProperty(value = "绑定手机号")
    private String mobile;

    @ApiModelProperty(value = "订单号")
    private String orderCode;

    /**
     * bindTime is a mutable java.util.Date and the getter returns the stored reference, so a
     * caller that calls setTime on it also changes this VO.
     */
    @ApiModelProperty(value = "绑定时间")
    private Date bindTime;

    @ApiModelProperty(value = "付费时间")
    private Date payTime;

    /**
     * Held as one comma-joined string, e.g. two channels as "a,b"; nothing in the class splits or
     * checks it, and an empty string and null stay distinct.
     */
    @ApiModelProperty(value = "绑定渠道，多个以逗号分隔")
    private String bindChannel;

    /**
     * Boxed so that null can be kept; unboxing a null into a long throws NullPointerException, so
     * test for null first. With bindTime at t ms and a value of 86400000, the expiry is t +
     * 86400000, one day later.
     */
    @ApiModelProperty(value = "过期时间（毫秒，自绑定时间起算），为空表示永久有效")
    private Long expirationTime;

    /**
     * Kept apart from expirationTime: the class does not relate the two, and neither setter
     * updates the other.
     */
    @ApiModelProperty(value = "会员卡过期时间")
    private Long cardExpirationTime;

    /**
     * BigDecimal equals depends on scale, so 10.0 and 10.00 are not equal; compare prices with
     * compareTo.
     */
    @ApiModelProperty(value = "价格")
    private BigDecimal price;

    @ApiModelProperty(value = "会员类型名称")
    @Transient
    private String memberTypeStr;

    /**
     * Text form of bindTime, not computed from it, so updating one leaves the other stale.
     */
    @ApiModelProperty(value = "绑定时间（yyyy-MM-dd HH:mm:ss）")
    @Transient
    private String bindTimeStr;

    @ApiModelProperty(value = "权益卡名称")
    @Transient
    private String cardName;

    @ApiModelProperty(value = "权益卡卡号")
    @Transient
    private String no;

    /**
     * receiveType and receiveTypeStr are a code and its label, set independently of each other.
     */
    @ApiModelProperty(value = "领取方式")
    @Transient
    private Integer receiveType;

    @ApiModelProperty(value = "领取方式名称")
    @Transient
    private String receiveTypeStr;

    @ApiModelProperty(value = "权益卡说明")
    @Transient
    private String information;

    @ApiModelProperty(value = "背景图")
    @Transient
    private String backgroundUrl;

    /**
     * Label for bindChannel; it is a single string even when bindChannel lists several codes.
     */
    @ApiModelProperty(value = "绑定渠道名称")
    @Transient
    private String bindChannelStr;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Date getBindTime() {
        return bindTime;
    }

    public void setBindTime(Date bindTime) {
        this.bindTime = bindTime;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getBindChannel() {
        return bindChannel;
    }

    public void setBindChannel(String bindChannel) {
        this.bindChannel = bindChannel;
    }

    public Long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Long getCardExpirationTime() {
        return cardExpirationTime;
    }

    public void setCardExpirationTime(Long cardExpirationTime) {
        this.cardExpirationTime = cardExpirationTime;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getMemberTypeStr() {
        return memberTypeStr;
    }

    public void setMemberTypeStr(String memberTypeStr) {
        this.memberTypeStr = memberTypeStr;
    }

    public String getBindTimeStr() {
        return bindTimeStr;
    }

    public void setBindTimeStr(String bindTimeStr) {
        this.bindTimeStr = bindTimeStr;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public Integer getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(Integer receiveType) {
        this.receiveType = receiveType;
    }

    public String getReceiveTypeStr() {
        return receiveTypeStr;
    }

    public void setReceiveTypeStr(String receiveTypeStr) {
        this.receiveTypeStr = receiveTypeStr;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getBindChannelStr() {
        return bindChannelStr;
    }

    public void setBindChannelStr(String bindChannelStr) {
        this.bindChannelStr = bindChannelStr;
    }
}
