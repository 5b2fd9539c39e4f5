/*
 * Reports whether a point or growth rule matched, the amount it yields as a BigDecimal, and a
 * free-form fastjson JSONObject of extra result parameters.
 */
package ody.soa.crm.response;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import ody.soa.util.IBaseModel;

/**
 * Result of matching a point or growth rule.
 */
@ApiModel("规则匹配结果")
public class RuleMatchPointRuleResponse implements IBaseModel<RuleMatchPointRuleResponse> {

    private static final long serialVersionUID = 1L;

    /**
     * A Boolean, not a boolean, so it reads null until set; a caller testing it with if
     * (getMatchSuccess()) gets a NullPointerException on an unset response.
     */
    @ApiModelProperty("是否匹配到规则")
    private Boolean matchSuccess;

    @ApiModelProperty("匹配得到的积分或成长值")
    private BigDecimal point;

    @ApiModelProperty("匹配结果参数")
    private JSONObject param;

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

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }
}
