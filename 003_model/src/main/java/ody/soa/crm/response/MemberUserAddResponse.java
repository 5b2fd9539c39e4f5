package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;

import ody.soa.util.IBaseModel;

/**
 * Answer of MemberLabelUserService.add; a successful add carries no data.
 */
@ApiModel("新增内购会员结果")
public class MemberUserAddResponse implements IBaseModel<MemberUserAddResponse> {

    private static final long serialVersionUID = 1L;
}
