package com.calvatro.user.client.api;

import com.calvatro.project.support.session.SessionHelper;
import com.calvatro.user.client.model.dto.UserInfo;

/**
 * Stand-in for the user service's signed-in user (sign-in is not rebuilt): the operator of the
 * sign-in context.
 */
public final class UserContainer {

    private UserContainer() {
    }

    public static UserInfo getUserInfo() {
        UserInfo info = new UserInfo();
        info.setId(SessionHelper.getUserId());
        info.setUserId(SessionHelper.getUserId());
        info.setUsername(SessionHelper.getUsername());
        return info;
    }
}
