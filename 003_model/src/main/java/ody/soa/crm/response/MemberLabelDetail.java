/*
 * Abstract base holding the member label fields that MemberLabelDetailResponse and
 * MemberLabelDetailByIdsResponse share; neither subclass adds fields. It describes a label's id
 * and name, its system and channel codes, how long it lasts and whether it is promoted.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * The fields of a member label that the label answers share.
 */
public abstract class MemberLabelDetail implements Serializable {

    /**
     * Pinned serialization id; each subclass also declares its own.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("会员标签id")
    private Long id;

    @ApiModelProperty("标签名称")
    private String labelName;

    @ApiModelProperty("业务系统code")
    private String sysCode;

    @ApiModelProperty("系统渠道编码")
    private String sysChannelCode;

    /**
     * Validity unit, documented as 1 day, 2 month, 3 year; it is read together with effectTime, so
     * unit 2 and time 6 describe six months.
     */
    @ApiModelProperty("有效期单位：1日，2月，3年")
    private Integer effectUnit;

    @ApiModelProperty("有效期时长")
    private Integer effectTime;

    /**
     * Promotion switch, documented as 1 on and 0 off; spreadUrl holds the matching link, and the
     * bean does not tie the two together.
     */
    @ApiModelProperty("推广状态：1开启，0关闭")
    private Integer spreadState;

    @ApiModelProperty("推广链接")
    private String spreadUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
}
