/*
 * Persistent record of an interests card definition. It holds a number and name, a receive window,
 * an expiration value, how the card is received and its value, display text and background,
 * channel codes, and a front-end display flag and sort order. It extends BasePO and holds no
 * logic, only private fields with plain getters and setters. Every field is a wrapper, String,
 * Date or BigDecimal, so each may be null.
 */
package com.calvatro.crm.model.interests.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;
import java.util.Date;

public class InterestsCardPO extends BasePO {

    private String no;

    private String name;

    /**
     * Start and end of the receive window are separate Date fields, and nothing here checks that
     * start precedes end. The setters keep the caller's Date reference, so later changes to that
     * object show through.
     */
    private Date receiveStartTime;

    private Date receiveEndTime;

    /**
     * A Long, unlike the Date window fields; this class applies no unit or conversion to it.
     */
    private Long expirationTime;

    private Integer receiveType;

    /**
     * BigDecimal keeps exact decimal values; compare with compareTo, since equals also compares
     * scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal receiveValue;

    private String backgroundUrl;

    private String information;

    private String channelCodes;

    private Integer isFrontShow;

    private Integer frontShowSort;

    public void setNo(String no) {
        this.no = no;
    }

    public String getNo() {
        return no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setReceiveStartTime(Date receiveStartTime) {
        this.receiveStartTime = receiveStartTime;
    }

    public Date getReceiveStartTime() {
        return receiveStartTime;
    }

    public void setReceiveEndTime(Date receiveEndTime) {
        this.receiveEndTime = receiveEndTime;
    }

    public Date getReceiveEndTime() {
        return receiveEndTime;
    }

    public void setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Long getExpirationTime() {
        return expirationTime;
    }

    public void setReceiveType(Integer receiveType) {
        this.receiveType = receiveType;
    }

    public Integer getReceiveType() {
        return receiveType;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setChannelCodes(String channelCodes) {
        this.channelCodes = channelCodes;
    }

    public String getChannelCodes() {
        return channelCodes;
    }

    public void setIsFrontShow(Integer isFrontShow) {
        this.isFrontShow = isFrontShow;
    }

    public Integer getIsFrontShow() {
        return isFrontShow;
    }

    public void setFrontShowSort(Integer frontShowSort) {
        this.frontShowSort = frontShowSort;
    }

    public Integer getFrontShowSort() {
        return frontShowSort;
    }

    public BigDecimal getReceiveValue() {
        return receiveValue;
    }

    public void setReceiveValue(BigDecimal receiveValue) {
        this.receiveValue = receiveValue;
    }
}
