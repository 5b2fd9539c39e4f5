/*
 * Describes one point or growth rule: its name, its classification by type and subType, the
 * entityType that chooses points or growth, its enable status, the channel and system it applies
 * to, and its settings kept as raw JSON text in param.
 */
package com.calvatro.crm.model.account.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * A point or growth rule as read from its table; param holds the settings as JSON text.
 */
@ApiModel("规则VO")
public class RuleVO extends BaseVO {

    @ApiModelProperty("规则名称")
    private String name;

    @ApiModelProperty("规则类型")
    private Integer type;

    @ApiModelProperty("规则子类型")
    private Integer subType;

    /**
     * Per the annotation, 1 means points and 2 means growth value. type and subType classify the
     * rule further, and their codes are not defined in this class.
     */
    @ApiModelProperty("规则主体类型：1积分，2成长值")
    private Integer entityType;

    /**
     * Kept as plain text. Nothing here parses or checks it, so malformed JSON only shows up where
     * a caller parses it.
     */
    @ApiModelProperty("规则参数（JSON）")
    private String param;

    /**
     * 0 means stopped and 1 means enabled; a null status is neither.
     */
    @ApiModelProperty("状态：0停用，1启用")
    private Integer status;

    @ApiModelProperty("渠道编码")
    private String channelCode;

    @ApiModelProperty("体系编码")
    private String mallSysCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getMallSysCode() {
        return mallSysCode;
    }

    public void setMallSysCode(String mallSysCode) {
        this.mallSysCode = mallSysCode;
    }
}
