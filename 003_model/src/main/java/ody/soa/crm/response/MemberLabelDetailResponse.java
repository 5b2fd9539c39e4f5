package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;

import ody.soa.util.IBaseModel;

/**
 * A member label, as MemberLabelUserService.getMemberLabelDetail answers it.
 */
@ApiModel("会员标签详情")
public class MemberLabelDetailResponse extends MemberLabelDetail implements IBaseModel<MemberLabelDetailResponse> {

    /**
     * Declared per class; the value in MemberLabelDetail does not cover this subclass.
     */
    private static final long serialVersionUID = 1L;
}
