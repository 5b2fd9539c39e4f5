package ody.soa.crm;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.crm.request.MemberLabelDetailByIdsRequest;
import ody.soa.crm.request.MemberLabelDetailRequest;
import ody.soa.crm.request.MemberUserAddRequest;
import ody.soa.crm.request.MemberUserDetailRequest;
import ody.soa.crm.request.MemberUserGetDetailRequest;
import ody.soa.crm.request.MemberUserRefreshRequest;
import ody.soa.crm.request.QueryMemberLabelRequest;
import ody.soa.crm.request.QueryUsersMemberLabelRequest;
import ody.soa.crm.request.RegistOrRefreshMemberRequest;
import ody.soa.crm.response.MemberLabelDetailByIdsResponse;
import ody.soa.crm.response.MemberLabelDetailResponse;
import ody.soa.crm.response.MemberUserAddResponse;
import ody.soa.crm.response.MemberUserDetailResponse;
import ody.soa.crm.response.MemberUserGetDetailResponse;
import ody.soa.crm.response.MemberUserRefreshResponse;
import ody.soa.crm.response.QueryMemberLabelResponse;
import ody.soa.crm.response.QueryUsersMemberLabelResponse;
import ody.soa.crm.response.RegistOrRefreshMemberResponse;

/**
 * SOA service of member labels (internal purchase members) and the users holding them.
 */
public interface MemberLabelUserService {

    /**
     * Gets a user's valid internal purchase membership.
     */
    OutputDTO<List<MemberUserGetDetailResponse>> getDetailById(InputDTO<MemberUserGetDetailRequest> input);

    /**
     * Makes a user a member of a label.
     */
    OutputDTO<MemberUserAddResponse> add(InputDTO<MemberUserAddRequest> input);

    /**
     * Renews a user's membership from now on.
     */
    OutputDTO<MemberUserRefreshResponse> refresh(InputDTO<MemberUserRefreshRequest> input);

    /**
     * Gets a spread label by its Base64 encoded id.
     */
    OutputDTO<MemberLabelDetailResponse> getMemberLabelDetail(InputDTO<MemberLabelDetailRequest> input);

    /**
     * Lists labels by ids and/or name.
     */
    OutputDTO<List<MemberLabelDetailByIdsResponse>> getMemberLabelDetailByIds(InputDTO<MemberLabelDetailByIdsRequest> input);

    /**
     * Gets a user's membership record, empty when there is none.
     */
    OutputDTO<MemberUserDetailResponse> getMemberUserGetDetailById(InputDTO<MemberUserDetailRequest> input);

    /**
     * Lists the labels of the given systems and channels.
     */
    OutputDTO<List<QueryMemberLabelResponse>> queryMemberLabel(InputDTO<QueryMemberLabelRequest> input);

    /**
     * Lists the labels of each given user.
     */
    OutputDTO<List<QueryUsersMemberLabelResponse>> queryUsersMemberLabel(InputDTO<QueryUsersMemberLabelRequest> input);

    /**
     * Registers a user by mobile into a label, or updates the existing membership.
     */
    OutputDTO<RegistOrRefreshMemberResponse> registOrRefreshMember(InputDTO<RegistOrRefreshMemberRequest> input);
}
