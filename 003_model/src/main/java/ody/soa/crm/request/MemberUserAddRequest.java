/*
 * Adds a user to a member label through MemberLabelUserService, with MemberUserAddResponse as the
 * result type; the fields are a user id, a label id and a label type.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.MemberLabelUserService;
import ody.soa.crm.response.MemberUserAddResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of MemberLabelUserService.add: a user and the label to join.
 */
@ApiModel("新增内购会员请求")
public class MemberUserAddRequest extends SoaSdkRequest<MemberLabelUserService, MemberUserAddResponse> implements IBaseModel<MemberUserAddRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("会员标签id")
    private Long memberLabelId;

    /**
     * The field is spelled labeType and its accessors follow that spelling, so anything mapping by
     * property name sees labeType; only type 1 is described.
     */
    @ApiModelProperty("标签类型：1内购会员标签")
    private Integer labeType;

    @Override
    public String getClientMethod() {
        // Short constant method name.
        return "add";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMemberLabelId() {
        return memberLabelId;
    }

    public void setMemberLabelId(Long memberLabelId) {
        this.memberLabelId = memberLabelId;
    }

    public Integer getLabeType() {
        return labeType;
    }

    public void setLabeType(Integer labeType) {
        this.labeType = labeType;
    }
}
