/*
 * Response wrapper that sorts screening items into six separate lists by category: user group,
 * doctor, hospital, gauge, article and answer. Every list holds ScreenItemVO entries and starts as
 * null, so a category that was never set reads as null rather than as an empty list. Setters store
 * the given list itself and getters return that same list, so changes made on either side are
 * shared.
 */
package com.calvatro.crm.model.group.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class UserGroupScreenItemVO {

    /**
     * All six fields carry identical Swagger text, so the generated API docs can tell them apart
     * only by field name.
     */
    @ApiModelProperty(value = "筛查项", notes = "查询出的筛查项列表")
    private List<ScreenItemVO> userGroupScreenItem;

    /**
     * Same name and element type as the single field of DoctorGroupScreenItemVO, which carries
     * this list alone.
     */
    @ApiModelProperty(value = "筛查项", notes = "查询出的筛查项列表")
    private List<ScreenItemVO> doctorScreenItem;

    @ApiModelProperty(value = "筛查项", notes = "查询出的筛查项列表")
    private List<ScreenItemVO> hospitalScreenItem;

    @ApiModelProperty(value = "筛查项", notes = "查询出的筛查项列表")
    private List<ScreenItemVO> gaugeScreenItem;

    @ApiModelProperty(value = "筛查项", notes = "查询出的筛查项列表")
    private List<ScreenItemVO> articleScreenItem;

    @ApiModelProperty(value = "筛查项", notes = "查询出的筛查项列表")
    private List<ScreenItemVO> answerScreenItem;

    public List<ScreenItemVO> getUserGroupScreenItem() {
        return userGroupScreenItem;
    }

    public void setUserGroupScreenItem(List<ScreenItemVO> userGroupScreenItem) {
        this.userGroupScreenItem = userGroupScreenItem;
    }

    public List<ScreenItemVO> getDoctorScreenItem() {
        return doctorScreenItem;
    }

    public void setDoctorScreenItem(List<ScreenItemVO> doctorScreenItem) {
        this.doctorScreenItem = doctorScreenItem;
    }

    public List<ScreenItemVO> getHospitalScreenItem() {
        return hospitalScreenItem;
    }

    public void setHospitalScreenItem(List<ScreenItemVO> hospitalScreenItem) {
        this.hospitalScreenItem = hospitalScreenItem;
    }

    public List<ScreenItemVO> getGaugeScreenItem() {
        return gaugeScreenItem;
    }

    public void setGaugeScreenItem(List<ScreenItemVO> gaugeScreenItem) {
        this.gaugeScreenItem = gaugeScreenItem;
    }

    public List<ScreenItemVO> getArticleScreenItem() {
        return articleScreenItem;
    }

    public void setArticleScreenItem(List<ScreenItemVO> articleScreenItem) {
        this.articleScreenItem = articleScreenItem;
    }

    public List<ScreenItemVO> getAnswerScreenItem() {
        return answerScreenItem;
    }

    public void setAnswerScreenItem(List<ScreenItemVO> answerScreenItem) {
        this.answerScreenItem = answerScreenItem;
    }
}
