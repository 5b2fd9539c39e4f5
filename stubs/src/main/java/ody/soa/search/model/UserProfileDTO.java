package ody.soa.search.model;

import java.io.Serializable;

/**
 * Stand-in for the search service's hit: one member, with the mobile as the member tables keep
 * it (encrypted) and the nickname.
 */
public class UserProfileDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;
    private String mobile;
    private String nickname;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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
}
