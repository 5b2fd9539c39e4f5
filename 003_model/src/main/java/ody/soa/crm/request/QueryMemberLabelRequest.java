/*
 * Queries member labels from MemberLabelUserService by business system codes and channel codes,
 * with a List of QueryMemberLabelResponse as result type; its fields and their precedence repeat
 * QueryMemberInstitutionRequest, and only the service and response differ.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.MemberLabelUserService;
import ody.soa.crm.response.QueryMemberLabelResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of MemberLabelUserService.queryMemberLabel: systems and channels.
 */
@ApiModel("会员标签查询请求")
public class QueryMemberLabelRequest extends SoaSdkRequest<MemberLabelUserService, List<QueryMemberLabelResponse>> implements IBaseModel<QueryMemberLabelRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("业务系统code列表")
    private List<String> sysCodes;

    /**
     * Fallback used only when the service channel codes resolve to nothing, per the descriptions.
     */
    @ApiModelProperty("系统渠道编码列表，渠道服务编码解析不到时使用")
    private List<String> sysChannelCodes;

    /**
     * Resolved first to system channel codes per its description, ahead of sysChannelCodes.
     */
    @ApiModelProperty("服务渠道编码列表，优先解析为系统渠道编码")
    private List<String> channelServiceCodes;

    @Override
    public String getClientMethod() {
        // Constant method name.
        return "queryMemberLabel";
    }

    public List<String> getSysCodes() {
        return sysCodes;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setSysCodes(List<String> sysCodes) {
        this.sysCodes = sysCodes;
    }

    public List<String> getSysChannelCodes() {
        return sysChannelCodes;
    }

    public void setSysChannelCodes(List<String> sysChannelCodes) {
        this.sysChannelCodes = sysChannelCodes;
    }

    public List<String> getChannelServiceCodes() {
        return channelServiceCodes;
    }

    public void setChannelServiceCodes(List<String> channelServiceCodes) {
        this.channelServiceCodes = channelServiceCodes;
    }
}
