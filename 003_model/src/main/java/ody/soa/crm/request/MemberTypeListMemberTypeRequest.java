/*
 * Carries no arguments of its own; its generic parameters bind it to
 * MemberTypeRemoteService.listMemberType and to that method's return type, a List of
 * MemberTypeListMemberTypeResponse.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.MemberTypeRemoteService;
import ody.soa.crm.response.MemberTypeListMemberTypeResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of MemberTypeRemoteService.listMemberType; the list is that of the current company.
 */
@ApiModel("会员类型列表请求")
public class MemberTypeListMemberTypeRequest extends SoaSdkRequest<MemberTypeRemoteService, List<MemberTypeListMemberTypeResponse>> implements IBaseModel<MemberTypeListMemberTypeRequest> {

    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        // Equals the name of the interface method.
        return "listMemberType";
    }
}
