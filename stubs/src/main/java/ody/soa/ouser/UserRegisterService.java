package ody.soa.ouser;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.ouser.request.UserRegisterMobileRegisterRequest;
import ody.soa.ouser.response.UserRegisterMobileRegisterResponse;

/**
 * Stand-in for the ouser program's registration service.
 */
public interface UserRegisterService {

    /**
     * Registers a user by mobile number in a channel and gives the new user's id.
     */
    OutputDTO<UserRegisterMobileRegisterResponse> mobileRegister(InputDTO<UserRegisterMobileRegisterRequest> input);
}
