/*
 * A mutable parameter bean for one remote call: the SoaSdkRequest type arguments tie it to
 * MemberLabelUserService and RegistOrRefreshMemberResponse, getClientMethod gives the operation
 * name, and callers fill the four fields through the setters.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.MemberLabelUserService;
import ody.soa.crm.response.RegistOrRefreshMemberResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of MemberLabelUserService.registOrRefreshMember: a mobile, a label and the membership
 * values to set.
 */
@ApiModel("会员标签注册或续期请求")
public class RegistOrRefreshMemberRequest extends SoaSdkRequest<MemberLabelUserService, RegistOrRefreshMemberResponse> implements IBaseModel<RegistOrRefreshMemberRequest> {

    private static final long serialVersionUID = 1L;

    /**
     * Mobile number kept as a plain string; no format check happens here.
     */
    @ApiModelProperty("手机号")
    private String mobile;

    @ApiModelProperty("会员标签id")
    private Long memberLabelId;

    /**
     * Deadline to set; its description limits it to members that already exist.
     */
    @ApiModelProperty("有效截止时间，只用于已有会员")
    private Date effectDeadline;

    /**
     * Documented codes are 1 enabled and 0 suspended, again only for existing members; it is
     * boxed, so it can be null.
     */
    @ApiModelProperty("状态：1启用，0关停，只用于已有会员")
    private Integer labelState;

    @Override
    public String getClientMethod() {
        // Constant operation name that does not depend on any field value.
        return "registOrRefreshMember";
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getMemberLabelId() {
        return memberLabelId;
    }

    public void setMemberLabelId(Long memberLabelId) {
        this.memberLabelId = memberLabelId;
    }

    public Date getEffectDeadline() {
        return effectDeadline;
    }

    public void setEffectDeadline(Date effectDeadline) {
        this.effectDeadline = effectDeadline;
    }

    public Integer getLabelState() {
        return labelState;
    }

    public void setLabelState(Integer labelState) {
        this.labelState = labelState;
    }
}
