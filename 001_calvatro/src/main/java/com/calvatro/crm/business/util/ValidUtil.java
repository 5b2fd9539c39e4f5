package com.calvatro.crm.business.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Value checks of the business code: mainland mobile numbers and emptiness of any value.
 */
public final class ValidUtil {

    /** Eleven digits, starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private ValidUtil() {
    }

    /**
     * Whether the text is a mainland mobile number: 11 digits starting with 1 and a second digit
     * of 3 to 9. False for null.
     */
    public static boolean isMobile(String mobile) {
        // matches() needs the whole text to fit. Example: "13800000000" passes, while
        // "+8613800000000" and a number with spaces fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Whether the value holds something: not null, and for text, a collection, a map or an array
     * not empty.
     */
    public static boolean isObjectNotEmpty(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof CharSequence) {
            // Whitespace-only text has length, so it counts as not empty.
            return ((CharSequence) value).length() > 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) > 0;
        }
        // Numbers, zero included, and all other objects count as holding something.
        return true;
    }
}
