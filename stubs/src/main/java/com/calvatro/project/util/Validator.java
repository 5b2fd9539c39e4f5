package com.calvatro.project.util;

import com.calvatro.common.exception.SimpleBusinessException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for the platform's composable argument checks: a check is applied with
 * {@link #accept(Object)} and refuses the value with a {@link SimpleBusinessException}. Checks of
 * a size or a value let null pass (presence is checked by {@link #fieldNotNull(String...)}).
 */
@FunctionalInterface
public interface Validator {

    void accept(Object value);

    /** The object must be present and each named property of it not null. */
    static Validator fieldNotNull(String... fields) {
        return value -> {
            BeanWrapperImpl wrapper = wrap(value);
            for (String field : fields) {
                if (wrapper.getPropertyValue(field) == null) {
                    throw new SimpleBusinessException(field + " is required");
                }
            }
        };
    }

    /** The object must be present and each named property of it a non-blank text. */
    static Validator stringNotBlank(String... fields) {
        return value -> {
            BeanWrapperImpl wrapper = wrap(value);
            for (String field : fields) {
                Object property = wrapper.getPropertyValue(field);
                if (property == null || StringUtils.isBlank(property.toString())) {
                    throw new SimpleBusinessException(field + " must not be blank");
                }
            }
        };
    }

    /** Each named property that is present must match the regular expression as a whole. */
    static Validator fieldMatchPattern(String regex, String... fields) {
        Pattern pattern = Pattern.compile(regex);
        return value -> {
            BeanWrapperImpl wrapper = wrap(value);
            for (String field : fields) {
                Object property = wrapper.getPropertyValue(field);
                if (property != null && !pattern.matcher(property.toString()).matches()) {
                    throw new SimpleBusinessException(field + " must match " + regex);
                }
            }
        };
    }

    /** A collection of at most max elements. */
    static Validator listMaxSize(int max) {
        return value -> {
            if (value != null && ((Collection<?>) value).size() > max) {
                throw new SimpleBusinessException("size must be at most " + max);
            }
        };
    }

    /** A number no greater than max. */
    static Validator numberMaxValue(long max) {
        return value -> {
            if (value != null && new BigDecimal(value.toString()).compareTo(BigDecimal.valueOf(max)) > 0) {
                throw new SimpleBusinessException("value must be at most " + max);
            }
        };
    }

    /** All the checks, in order; the first that fails refuses the value. */
    static Validator byAnd(Validator... validators) {
        return value -> {
            for (Validator validator : validators) {
                validator.accept(value);
            }
        };
    }

    private static BeanWrapperImpl wrap(Object value) {
        if (value == null) {
            throw new SimpleBusinessException("parameter is required");
        }
        return new BeanWrapperImpl(value);
    }
}
