/*
 * Declares no fields of its own, so its content is exactly that of MemberLabelDetail;
 * MemberLabelDetailResponse has the same shape.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;

import ody.soa.util.IBaseModel;

/**
 * A member label, as MemberLabelUserService.getMemberLabelDetailByIds answers it.
 */
@ApiModel("会员标签详情")
public class MemberLabelDetailByIdsResponse extends MemberLabelDetail implements IBaseModel<MemberLabelDetailByIdsResponse> {

    private static final long serialVersionUID = 1L;
}
