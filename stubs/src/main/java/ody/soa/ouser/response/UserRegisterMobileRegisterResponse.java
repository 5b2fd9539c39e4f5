package ody.soa.ouser.response;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser answer of UserRegisterService.mobileRegister: the new user.
 */
public class UserRegisterMobileRegisterResponse implements IBaseModel<UserRegisterMobileRegisterResponse> {

    private static final long serialVersionUID = 1L;

    /** 用户id */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
