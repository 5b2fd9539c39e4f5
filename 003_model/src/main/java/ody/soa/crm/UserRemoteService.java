package ody.soa.crm;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.crm.request.GetChannelUserDetailRequest;
import ody.soa.crm.request.GetMallSysUserDetailRequest;
import ody.soa.crm.request.GetMemberDetailRequest;
import ody.soa.crm.request.GetServiceChannelUserDetailRequest;
import ody.soa.crm.request.UserGetDetailRequest;
import ody.soa.crm.request.UserGetUserTypeRequest;
import ody.soa.crm.request.UserListDetailRequest;
import ody.soa.crm.request.UserListUserRequest;
import ody.soa.crm.response.GetChannelUserDetailResponse;
import ody.soa.crm.response.GetMallSysUserDetailResponse;
import ody.soa.crm.response.GetMemberDetailResponse;
import ody.soa.crm.response.GetServiceChannelUserDetailResponse;
import ody.soa.crm.response.UserGetDetailResponse;
import ody.soa.crm.response.UserGetUserTypeResponse;
import ody.soa.crm.response.UserListDetailResponse;
import ody.soa.crm.response.UserListUserResponse;
import ody.soa.util.PageResponse;

/**
 * SOA service of CRM users: details, member types and channel identities.
 */
public interface UserRemoteService {

    /**
     * Details of users by id.
     */
    OutputDTO<List<UserListDetailResponse>> listDetail(InputDTO<UserListDetailRequest> input);

    /**
     * Details of one user in the channels of its main channel.
     */
    OutputDTO<UserGetDetailResponse> getDetail(InputDTO<UserGetDetailRequest> input);

    /**
     * Member type of a user.
     */
    OutputDTO<UserGetUserTypeResponse> getUserType(InputDTO<UserGetUserTypeRequest> input);

    /**
     * One page of users.
     */
    OutputDTO<PageResponse<UserListUserResponse>> listUser(InputDTO<UserListUserRequest> input);

    /**
     * Identities of a user, or of anonymous users, in each service channel.
     */
    OutputDTO<List<GetServiceChannelUserDetailResponse>> getServiceChannelUserDetail(InputDTO<GetServiceChannelUserDetailRequest> input);

    /**
     * Identity of a user, or of anonymous users, in the main channel of the given channels.
     */
    OutputDTO<GetChannelUserDetailResponse> getChannelUserDetail(InputDTO<GetChannelUserDetailRequest> input);

    /**
     * Identity of a user, or of anonymous users, in the mall system of the given channel.
     */
    OutputDTO<GetMallSysUserDetailResponse> getMallSysUserDetail(InputDTO<GetMallSysUserDetailRequest> input);

    /**
     * Member detail of a user in a channel.
     */
    OutputDTO<GetMemberDetailResponse> getMemberDetail(InputDTO<GetMemberDetailRequest> input);
}
