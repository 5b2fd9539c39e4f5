package com.calvatro.util.value;

import org.springframework.core.convert.support.DefaultConversionService;

/**
 * Stand-in for the platform's value utilities.
 */
public final class ValueUtils {

    private ValueUtils() {
    }

    /** The value as the given type (null stays null); a blank string is null too. */
    public static <T> T convert(Object value, Class<T> type) {
        if (value == null || (value instanceof String && ((String) value).trim().isEmpty())) {
            return null;
        }
        return DefaultConversionService.getSharedInstance().convert(value, type);
    }

    public static <T> T ifNull(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
