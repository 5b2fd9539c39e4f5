package com.calvatro.user.client.api;

import com.calvatro.project.support.session.SessionHelper;
import com.calvatro.user.client.model.dto.TypeAndLevelInfo;
import com.calvatro.user.client.model.dto.UserInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the user service's signed-in user (sign-in is not rebuilt): the operator of the
 * sign-in context, with the mobile of the member of that id in this program's member table.
 */
public final class UserContainer {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserContainer.class);

    private UserContainer() {
    }

    public static UserInfo getUserInfo() {
        Long userId = SessionHelper.getUserId();
        UserInfo member = userId != null ? MemberContainer.getMemberInfo(userId) : null;
        UserInfo info = new UserInfo();
        info.setId(userId);
        info.setUserId(userId);
        info.setUsername(SessionHelper.getUsername());
        info.setMobile(member != null ? member.getMobile() : null);
        return info;
    }

    /** A member user's info (mobile, birthday) from this program's member table. */
    public static UserInfo getUserInfo(Long userId) {
        return MemberContainer.getMemberInfo(userId);
    }

    /**
     * The user's member type and level, as {@link MemberContainer} reads them from this program's
     * member tables.
     */
    public static TypeAndLevelInfo getTypeAndMemberInfo(Long userId) {
        return MemberContainer.getTypeAndLevelInfo(userId);
    }

    /**
     * The user service keeps no authority cache here, so there is nothing to reload.
     */
    public static void refreshAuthority() {
        LOGGER.debug("Authority of user {} refreshed (none kept)", SessionHelper.getUserId());
    }
}
