package ody.soa.ouser;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.ouser.request.UserAccountAddAccountRequest;
import ody.soa.ouser.request.UserAccountListAccountRequest;
import ody.soa.ouser.request.UserAccountProcessUserAccountRequest;
import ody.soa.ouser.request.UserAccountQueryUserAccountRequest;
import ody.soa.ouser.request.UserAccountUpdateUserAccountFlowChangeDetailRequest;
import ody.soa.ouser.response.UserAccountListAccountResponse;
import ody.soa.ouser.response.UserAccountProcessUserAccountResponse;
import ody.soa.ouser.response.UserAccountQueryUserAccountResponse;

/**
 * Stand-in for the ouser program's member account service: point and growth accounts of a user
 * (entityId, entityType, type and subType name one account) and the flows of their changes.
 */
public interface UserAccountService {

    /**
     * Opens an account of the given kind for an entity; an account that exists stays as it is.
     */
    OutputDTO<Boolean> addAccount(InputDTO<UserAccountAddAccountRequest> input);

    /**
     * Adds to or deducts from the account that the process type names and records the flow.
     */
    OutputDTO<UserAccountProcessUserAccountResponse> processUserAccount(InputDTO<UserAccountProcessUserAccountRequest> input);

    /**
     * The accounts of one kind of the given entities.
     */
    OutputDTO<List<UserAccountListAccountResponse>> listAccount(InputDTO<UserAccountListAccountRequest> input);

    /**
     * The account of one kind of one entity.
     */
    OutputDTO<UserAccountQueryUserAccountResponse> queryUserAccount(InputDTO<UserAccountQueryUserAccountRequest> input);

    /**
     * Records the member level name in the change detail of one flow.
     */
    OutputDTO<Boolean> updateUserAccountFlowChangeDetail(InputDTO<UserAccountUpdateUserAccountFlowChangeDetailRequest> input);
}
