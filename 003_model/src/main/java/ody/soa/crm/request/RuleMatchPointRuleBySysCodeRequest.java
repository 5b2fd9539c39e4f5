/*
 * Parameter bean for the system-code variant of point-rule matching. Three Integer codes pick the
 * rule, mallSysCode names the mall system, and param holds free-form values to match. Its fields
 * match RuleMatchPointRuleRequest one for one, so only the constant from getClientMethod tells the
 * two apart; both are bound to RuleRemoteService and RuleMatchPointRuleResponse.
 */
package ody.soa.crm.request;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.RuleRemoteService;
import ody.soa.crm.response.RuleMatchPointRuleResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of RuleRemoteService.matchPointRuleBySysCode: the rule type, mall system code and the
 * values to match.
 */
@ApiModel("按商城系统规则匹配请求")
public class RuleMatchPointRuleBySysCodeRequest extends SoaSdkRequest<RuleRemoteService, RuleMatchPointRuleResponse> implements IBaseModel<RuleMatchPointRuleBySysCodeRequest> {

    private static final long serialVersionUID = 1L;

    /**
     * Rule type code; this and the subtype and entity type codes below are boxed Integers, so each
     * can be null.
     */
    @ApiModelProperty("规则类型")
    private Integer type;

    @ApiModelProperty("规则子类型")
    private Integer subType;

    @ApiModelProperty("规则实体类型")
    private Integer entityType;

    @ApiModelProperty("商城系统code")
    private String mallSysCode;

    /**
     * A fastjson JSONObject, which is a string-keyed map of arbitrary values; the setter keeps the
     * passed reference rather than a copy, so later edits to that object show in this request.
     */
    @ApiModelProperty("匹配参数")
    private JSONObject param;

    @Override
    public String getClientMethod() {
        // This name is the only value that differs from RuleMatchPointRuleRequest.
        return "matchPointRuleBySysCode";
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
}
