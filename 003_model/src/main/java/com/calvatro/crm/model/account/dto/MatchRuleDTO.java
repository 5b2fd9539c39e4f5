/*
 * Serves as both request and reply of one rule match: the caller sets the type triple, mallSysCode
 * and param, hands the object to the matcher, and reads matchSuccess and point from the same
 * instance afterwards. Because param may be overwritten during matching, any copy of the original
 * input has to be taken before the match.
 */
package com.calvatro.crm.model.account.dto;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Asks for the enabled rule of one type triple (type, subType, entityType) to be matched against
 * param; the answer comes back on the same object as matchSuccess and point, and some rules
 * replace param with what they computed.
 */
@ApiModel("规则匹配DTO")
public class MatchRuleDTO implements Serializable {

    @ApiModelProperty("规则类型")
    private Integer type;

    @ApiModelProperty("规则子类型")
    private Integer subType;

    @ApiModelProperty("规则主体类型：1积分，2成长值")
    private Integer entityType;

    @ApiModelProperty("体系编码")
    private String mallSysCode;

    /**
     * setParam keeps the given JSONObject reference, so edits the matcher makes to that object are
     * also seen by whoever still holds it.
     */
    @ApiModelProperty("匹配参数，匹配后可能被规则计算结果替换")
    private JSONObject param;

    @ApiModelProperty("是否匹配成功")
    private Boolean matchSuccess;

    @ApiModelProperty("匹配得到的积分或成长值")
    private BigDecimal point;

    /**
     * Needed beside the three-argument constructor, because declaring that one removes Java's
     * implicit no-arg constructor, which bean and JSON tools call.
     */
    public MatchRuleDTO() {
    }

    /**
     * Sets only the triple; matchSuccess is a boxed Boolean, so until the matcher writes it, it
     * reads null rather than false.
     */
    public MatchRuleDTO(Integer type, Integer subType, Integer entityType) {
        this.type = type;
        this.subType = subType;
        this.entityType = entityType;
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

    public String getMallSysCode() {
        return mallSysCode;
    }

    public void setMallSysCode(String mallSysCode) {
        this.mallSysCode = mallSysCode;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public Boolean getMatchSuccess() {
        return matchSuccess;
    }

    public void setMatchSuccess(Boolean matchSuccess) {
        this.matchSuccess = matchSuccess;
    }

    public BigDecimal getPoint() {
        return point;
    }

    public void setPoint(BigDecimal point) {
        this.point = point;
    }
}
