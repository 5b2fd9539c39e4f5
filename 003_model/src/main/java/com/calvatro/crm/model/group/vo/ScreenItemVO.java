/*
 * Holds one screen item's title, display name and condition list, with each condition kept as a
 * fastjson JSONObject.
 */
package com.calvatro.crm.model.group.vo;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * One screen item: a title and its conditions, read from the page config JSON.
 */
public class ScreenItemVO {

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "标题名称")
    private String titleName;

    /**
     * Each condition stays a raw fastjson JSONObject, so its keys are read by name where it is
     * used and are not checked here.
     */
    @ApiModelProperty(value = "筛查条件")
    private List<JSONObject> condition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<JSONObject> getCondition() {
        return condition;
    }

    public void setCondition(List<JSONObject> condition) {
        this.condition = condition;
    }
}
