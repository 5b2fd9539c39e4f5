package com.calvatro.project.support.session;

import com.calvatro.architecture.caddy.SystemContext;

/**
 * Stand-in for the platform's session helper (sign-in is not rebuilt): reads the sign-in context.
 */
public final class SessionHelper {

    private SessionHelper() {
    }

    public static Long getCompanyId() {
        return SystemContext.getCompanyId();
    }

    public static Long getUserId() {
        String value = SystemContext.get(SystemContext.USER_ID);
        return value != null ? Long.valueOf(value) : null;
    }

    public static String getUsername() {
        return SystemContext.get(SystemContext.USER_NAME);
    }
}
