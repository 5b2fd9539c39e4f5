package com.calvatro.common.utils.numeric;

/**
 * Stand-in for the platform's Long checks.
 */
public final class LongUtil {

    private LongUtil() {
    }

    /** True for null or 0, the values that carry no id or amount. */
    public static boolean isBlank(Long value) {
        return value == null || value == 0L;
    }
}
