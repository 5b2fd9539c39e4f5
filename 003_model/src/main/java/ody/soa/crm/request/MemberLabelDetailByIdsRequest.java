/*
 * Looks up member labels by a list of ids, a name fragment, or both, with a List of
 * MemberLabelDetailByIdsResponse from MemberLabelUserService as the result type.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.MemberLabelUserService;
import ody.soa.crm.response.MemberLabelDetailByIdsResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of MemberLabelUserService.getMemberLabelDetailByIds: label ids and/or a part of the label
 * name.
 */
@ApiModel("会员标签批量查询请求")
public class MemberLabelDetailByIdsRequest extends SoaSdkRequest<MemberLabelUserService, List<MemberLabelDetailByIdsResponse>> implements IBaseModel<MemberLabelDetailByIdsRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("会员标签id列表")
    private List<Long> memberLabelIds;

    /**
     * Matched fuzzily per its description, so one fragment can match several labels; it can be
     * sent together with the id list.
     */
    @ApiModelProperty("标签名称，模糊匹配")
    private String labelName;

    @Override
    public String getClientMethod() {
        // Constant method name.
        return "getMemberLabelDetailByIds";
    }

    public List<Long> getMemberLabelIds() {
        return memberLabelIds;
    }

    public void setMemberLabelIds(List<Long> memberLabelIds) {
        // Keeps the caller's list by reference; changing that list afterwards changes this
        // request.
        this.memberLabelIds = memberLabelIds;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
