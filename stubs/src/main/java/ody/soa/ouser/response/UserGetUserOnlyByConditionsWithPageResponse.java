package ody.soa.ouser.response;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser answer row of UserService.getUserOnlyByConditionsWithPage: one user.
 */
public class UserGetUserOnlyByConditionsWithPageResponse implements IBaseModel<UserGetUserOnlyByConditionsWithPageResponse> {

    private static final long serialVersionUID = 1L;

    /** 用户id */
    private Long id;

    /** 手机号（明文） */
    private String mobile;

    /** 昵称 */
    private String nickname;

    /** 微信openId */
    private String oauthOpenId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOauthOpenId() {
        return oauthOpenId;
    }

    public void setOauthOpenId(String oauthOpenId) {
        this.oauthOpenId = oauthOpenId;
    }
}
