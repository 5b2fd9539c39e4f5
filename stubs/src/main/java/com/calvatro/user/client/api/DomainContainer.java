package com.calvatro.user.client.api;

import com.calvatro.architecture.caddy.SystemContext;

/**
 * Stand-in for the user service's request domain (sign-in is not rebuilt): channel and platform of
 * the sign-in context.
 */
public final class DomainContainer {

    private DomainContainer() {
    }

    public static String getChannelCode() {
        return SystemContext.get(SystemContext.CHANNEL_CODE);
    }

    public static Integer getPlatformId() {
        String value = SystemContext.get(SystemContext.PLATFORM_ID);
        return value != null ? Integer.valueOf(value) : null;
    }
}
