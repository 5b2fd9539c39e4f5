package ody.soa.crm;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.crm.request.MemberTypeListMemberTypeRequest;
import ody.soa.crm.request.QueryMemberInstitutionRequest;
import ody.soa.crm.request.QueryUsersMemberInstitutionRequest;
import ody.soa.crm.response.MemberTypeListMemberTypeResponse;
import ody.soa.crm.response.QueryMemberInstitutionResponse;
import ody.soa.crm.response.QueryUsersMemberInstitutionResponse;

/**
 * SOA service of member types, levels and member institutions.
 */
public interface MemberTypeRemoteService {

    /**
     * Lists the member types with their levels.
     */
    OutputDTO<List<MemberTypeListMemberTypeResponse>> listMemberType(InputDTO<MemberTypeListMemberTypeRequest> input);

    /**
     * Lists the member types and levels of the given systems and channels.
     */
    OutputDTO<List<QueryMemberInstitutionResponse>> queryMemberInstitution(InputDTO<QueryMemberInstitutionRequest> input);

    /**
     * Lists the member types and levels of each given user.
     */
    OutputDTO<List<QueryUsersMemberInstitutionResponse>> queryUsersMemberInstitution(InputDTO<QueryUsersMemberInstitutionRequest> input);
}
