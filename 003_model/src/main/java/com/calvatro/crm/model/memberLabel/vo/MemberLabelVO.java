/*
 * Holds a label's fields (name, system and channel codes, validity, spread state and link, insert
 * time) and two paging fields marked @Transient, all as getter and setter pairs. No field is
 * derived from another. The paging defaults are not applied in this class, so currentPage and
 * itemsPerPage stay null until set.
 */
package com.calvatro.crm.model.memberLabel.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * <p>
 * 会员标签 VO
 * </p>
 * Carries a label to and from MemberLabel, plus the paging of the label list (currentPage and
 * itemsPerPage, boxed so that a missing value defaults to page 1 with 10 rows).
 */
@ApiModel(value = "会员标签VO")
public class MemberLabelVO extends BaseVO {

    @ApiModelProperty(value = "标签名称")
    private String labelName;

    @ApiModelProperty(value = "业务系统编码")
    private String sysCode;

    @ApiModelProperty(value = "系统渠道编码")
    private String sysChannelCode;

    /**
     * effectUnit and effectTime form a pair: with unit 3 and time 2 the validity is two years.
     * Nothing here checks that the unit is 1 to 3 or that the time is positive.
     */
    @ApiModelProperty(value = "有效期单位：1 日，2 月，3 年")
    private Integer effectUnit;

    @ApiModelProperty(value = "有效期时长")
    private Integer effectTime;

    @ApiModelProperty(value = "推广状态：1 开启，0 关闭")
    private Integer spreadState;

    /**
     * spreadUrl is plain text set from outside; spreadState neither builds nor clears it.
     */
    @ApiModelProperty(value = "推广链接")
    private String spreadUrl;

    @ApiModelProperty(value = "入库时间")
    private Date createTimeDb;

    /**
     * Boxed so that null marks an unset page. Unboxing null into an int throws
     * NullPointerException, so apply the default before arithmetic such as (currentPage - 1) *
     * itemsPerPage; page 2 with 10 rows starts at offset 10.
     */
    @ApiModelProperty(value = "当前页")
    @Transient
    private Integer currentPage;

    @ApiModelProperty(value = "每页条数")
    @Transient
    private Integer itemsPerPage;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSysChannelCode() {
        return sysChannelCode;
    }

    public void setSysChannelCode(String sysChannelCode) {
        this.sysChannelCode = sysChannelCode;
    }

    public Integer getEffectUnit() {
        return effectUnit;
    }

    public void setEffectUnit(Integer effectUnit) {
        this.effectUnit = effectUnit;
    }

    public Integer getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(Integer effectTime) {
        this.effectTime = effectTime;
    }

    public Integer getSpreadState() {
        return spreadState;
    }

    public void setSpreadState(Integer spreadState) {
        this.spreadState = spreadState;
    }

    public String getSpreadUrl() {
        return spreadUrl;
    }

    public void setSpreadUrl(String spreadUrl) {
        this.spreadUrl = spreadUrl;
    }

    public Date getCreateTimeDb() {
        return createTimeDb;
    }

    public void setCreateTimeDb(Date createTimeDb) {
        this.createTimeDb = createTimeDb;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
