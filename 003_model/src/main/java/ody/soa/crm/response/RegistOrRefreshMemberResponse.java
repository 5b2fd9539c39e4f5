/*
 * Answers a registration or renewal with the membership record fields inherited from
 * MemberUserDetail, adding none of its own.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;

import ody.soa.util.IBaseModel;

/**
 * The membership record after MemberLabelUserService.registOrRefreshMember.
 */
@ApiModel("会员标签注册或续期结果")
public class RegistOrRefreshMemberResponse extends MemberUserDetail implements IBaseModel<RegistOrRefreshMemberResponse> {

    private static final long serialVersionUID = 1L;
}
