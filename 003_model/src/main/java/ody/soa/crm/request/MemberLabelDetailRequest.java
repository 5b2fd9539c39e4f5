/*
 * Fetches the detail of one member label from MemberLabelUserService, keyed by a label id in text
 * form.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.MemberLabelUserService;
import ody.soa.crm.response.MemberLabelDetailResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of MemberLabelUserService.getMemberLabelDetail: the label id as carried in the spread
 * link.
 */
@ApiModel("会员标签详情请求")
public class MemberLabelDetailRequest extends SoaSdkRequest<MemberLabelUserService, MemberLabelDetailResponse> implements IBaseModel<MemberLabelDetailRequest> {

    private static final long serialVersionUID = 1L;

    /**
     * A String rather than the Long used for label ids in the other label requests, because it
     * carries the Base64-encoded form; this class stores it as given without decoding.
     */
    @ApiModelProperty("Base64编码的会员标签id")
    private String memberLabelId;

    @Override
    public String getClientMethod() {
        // Constant method name.
        return "getMemberLabelDetail";
    }

    public String getMemberLabelId() {
        return memberLabelId;
    }

    public void setMemberLabelId(String memberLabelId) {
        this.memberLabelId = memberLabelId;
    }
}
