package com.calvatro.common.utils;

import java.util.Collection;

/**
 * Stand-in for the platform's collection checks.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
