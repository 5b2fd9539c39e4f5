package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;

import ody.soa.util.IBaseModel;

/**
 * A user's membership record, as MemberLabelUserService.getMemberUserGetDetailById answers it.
 */
@ApiModel("内购会员记录")
public class MemberUserDetailResponse extends MemberUserDetail implements IBaseModel<MemberUserDetailResponse> {

    /**
     * Declared per class; the value in MemberUserDetail does not cover this subclass.
     */
    private static final long serialVersionUID = 1L;
}
