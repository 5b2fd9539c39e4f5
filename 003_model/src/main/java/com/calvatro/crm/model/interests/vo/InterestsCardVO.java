/*
 * Carries an interests card between the service and the API. Column-backed fields describe the
 * number, name, receive window, validity, receive rule, background, description, channels and
 * front-end display. Three @Transient fields travel with requests and responses. The accessors
 * check nothing: the receive window, the expiry and the receive rule are never validated against
 * each other.
 */
package com.calvatro.crm.model.interests.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 权益卡 VO
 * </p>
 * orderCode carries the paid order when a card is received by payment, ids carries the card ids
 * of a batch request, and interestsGroupList the card's interests groups; none is a column.
 */
@ApiModel(value = "权益卡VO")
public class InterestsCardVO extends BaseVO {

    @ApiModelProperty(value = "权益卡卡号")
    private String no;

    @ApiModelProperty(value = "权益卡名称")
    private String name;

    /**
     * The receive window and the validity period are separate: a card can be received only between
     * these two dates, and then it lasts for expirationTime.
     */
    @ApiModelProperty(value = "领取开始时间")
    private Date receiveStartTime;

    @ApiModelProperty(value = "领取结束时间")
    private Date receiveEndTime;

    /**
     * A duration, not a date: a card valid for 30 days holds 30 × 86,400,000 = 2,592,000,000 ms,
     * and null means no expiry.
     */
    @ApiModelProperty(value = "有效期（毫秒），为空表示永久有效")
    private Long expirationTime;

    /**
     * An Integer code; receiveValue is read according to it, as a price, a spend amount or a
     * points figure.
     */
    @ApiModelProperty(value = "领取方式")
    private Integer receiveType;

    /**
     * BigDecimal keeps money exact, so 9.90 stays 9.90 rather than a binary approximation.
     */
    @ApiModelProperty(value = "领取条件值（价格、消费金额或积分）")
    private BigDecimal receiveValue;

    @ApiModelProperty(value = "背景图")
    private String backgroundUrl;

    @ApiModelProperty(value = "权益卡说明")
    private String information;

    /**
     * A card offered in two channels holds both codes joined by a comma in one string; nothing
     * here splits or trims them.
     */
    @ApiModelProperty(value = "渠道编码，多个以逗号分隔")
    private String channelCodes;

    /**
     * An Integer flag rather than a boolean, so null is possible besides the values that are set.
     */
    @ApiModelProperty(value = "是否前台展示")
    private Integer isFrontShow;

    /**
     * The ordering key among cards shown at the front end; ties are not resolved here.
     */
    @ApiModelProperty(value = "前台展示排序")
    private Integer frontShowSort;

    @ApiModelProperty(value = "订单号（付费领取时必填）")
    @Transient
    private String orderCode;

    /**
     * Lets one request name several cards at once; it is not a column of the card.
     */
    @ApiModelProperty(value = "权益卡id列表")
    @Transient
    private List<Long> ids;

    @ApiModelProperty(value = "权益分组列表")
    @Transient
    private List<InterestsGroupVO> interestsGroupList;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * java.util.Date is mutable and is returned as held, so changing the returned object changes
     * this VO; the same applies to receiveEndTime.
     */
    public Date getReceiveStartTime() {
        return receiveStartTime;
    }

    public void setReceiveStartTime(Date receiveStartTime) {
        this.receiveStartTime = receiveStartTime;
    }

    public Date getReceiveEndTime() {
        return receiveEndTime;
    }

    public void setReceiveEndTime(Date receiveEndTime) {
        this.receiveEndTime = receiveEndTime;
    }

    public Long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Integer getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(Integer receiveType) {
        this.receiveType = receiveType;
    }

    public BigDecimal getReceiveValue() {
        return receiveValue;
    }

    public void setReceiveValue(BigDecimal receiveValue) {
        this.receiveValue = receiveValue;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(String channelCodes) {
        this.channelCodes = channelCodes;
    }

    /**
     * The order code is required for paid receiving, but this accessor does not enforce it; null
     * passes through.
     */
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public Integer getIsFrontShow() {
        return isFrontShow;
    }

    public void setIsFrontShow(Integer isFrontShow) {
        this.isFrontShow = isFrontShow;
    }

    public Integer getFrontShowSort() {
        return frontShowSort;
    }

    public void setFrontShowSort(Integer frontShowSort) {
        this.frontShowSort = frontShowSort;
    }

    /**
     * Returns the list as held, so adding a group to the returned list changes this VO.
     */
    public List<InterestsGroupVO> getInterestsGroupList() {
        return interestsGroupList;
    }

    public void setInterestsGroupList(List<InterestsGroupVO> interestsGroupList) {
        this.interestsGroupList = interestsGroupList;
    }
}
