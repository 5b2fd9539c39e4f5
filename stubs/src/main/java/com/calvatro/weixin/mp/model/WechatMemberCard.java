package com.calvatro.weixin.mp.model;

import java.io.Serializable;

/**
 * Stand-in for a WeChat member card: title, prerogative, description, background, brand, logo and
 * colour, two custom cells and three fields (name and link each).
 */
public class WechatMemberCard implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String prerogative;
    private String description;
    private String backGroundPicUrl;
    private String brandName;
    private String logUrl;
    private String color;
    private String customCell1Name;
    private String customCell1Tips;
    private String customCell1Url;
    private String customCell2Name;
    private String customCell2Tips;
    private String customCell2Url;
    private String field1Name;
    private String field1Url;
    private String field2Name;
    private String field2Url;
    private String field3Name;
    private String field3Url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrerogative() {
        return prerogative;
    }

    public void setPrerogative(String prerogative) {
        this.prerogative = prerogative;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackGroundPicUrl() {
        return backGroundPicUrl;
    }

    public void setBackGroundPicUrl(String backGroundPicUrl) {
        this.backGroundPicUrl = backGroundPicUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCustomCell1Name() {
        return customCell1Name;
    }

    public void setCustomCell1Name(String customCell1Name) {
        this.customCell1Name = customCell1Name;
    }

    public String getCustomCell1Tips() {
        return customCell1Tips;
    }

    public void setCustomCell1Tips(String customCell1Tips) {
        this.customCell1Tips = customCell1Tips;
    }

    public String getCustomCell1Url() {
        return customCell1Url;
    }

    public void setCustomCell1Url(String customCell1Url) {
        this.customCell1Url = customCell1Url;
    }

    public String getCustomCell2Name() {
        return customCell2Name;
    }

    public void setCustomCell2Name(String customCell2Name) {
        this.customCell2Name = customCell2Name;
    }

    public String getCustomCell2Tips() {
        return customCell2Tips;
    }

    public void setCustomCell2Tips(String customCell2Tips) {
        this.customCell2Tips = customCell2Tips;
    }

    public String getCustomCell2Url() {
        return customCell2Url;
    }

    public void setCustomCell2Url(String customCell2Url) {
        this.customCell2Url = customCell2Url;
    }

    public String getField1Name() {
        return field1Name;
    }

    public void setField1Name(String field1Name) {
        this.field1Name = field1Name;
    }

    public String getField1Url() {
        return field1Url;
    }

    public void setField1Url(String field1Url) {
        this.field1Url = field1Url;
    }

    public String getField2Name() {
        return field2Name;
    }

    public void setField2Name(String field2Name) {
        this.field2Name = field2Name;
    }

    public String getField2Url() {
        return field2Url;
    }

    public void setField2Url(String field2Url) {
        this.field2Url = field2Url;
    }

    public String getField3Name() {
        return field3Name;
    }

    public void setField3Name(String field3Name) {
        this.field3Name = field3Name;
    }

    public String getField3Url() {
        return field3Url;
    }

    public void setField3Url(String field3Url) {
        this.field3Url = field3Url;
    }
}
