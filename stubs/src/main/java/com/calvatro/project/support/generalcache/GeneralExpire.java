package com.calvatro.project.support.generalcache;

/**
 * Stand-in for the platform's cache lifetimes, in minutes as {@link GeneralCacheBuilder} takes
 * them.
 */
public final class GeneralExpire {

    private static final int SLOW_MINUTES = 60;

    private GeneralExpire() {
    }

    /** The lifetime of data that changes slowly: one hour. */
    public static int slow() {
        return SLOW_MINUTES;
    }
}
