package com.calvatro.project.util;

import com.calvatro.common.exception.SimpleBusinessException;

import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for the platform's argument checks: a failed check refuses the call with a
 * {@link SimpleBusinessException} (an error answer on the web and over SOA).
 */
public final class ValidUtils {

    private ValidUtils() {
    }

    public static void notNull(Object value) {
        if (value == null) {
            throw new SimpleBusinessException("parameter is required");
        }
    }

    public static void notEmpty(Collection<?> value) {
        if (value == null || value.isEmpty()) {
            throw new SimpleBusinessException("parameter must not be empty");
        }
    }

    public static void notBlank(String value) {
        if (StringUtils.isBlank(value)) {
            throw new SimpleBusinessException("parameter must not be blank");
        }
    }

    /** The object must be present and each named property of it not null. */
    public static void fieldNotNull(Object value, String... fields) {
        notNull(value);
        BeanWrapperImpl wrapper = new BeanWrapperImpl(value);
        for (String field : fields) {
            if (wrapper.getPropertyValue(field) == null) {
                throw new SimpleBusinessException(field + " is required");
            }
        }
    }

    /** One text per violation: the field's display name followed by the violation's message. */
    public static <T> List<String> extractErrorMessage(Set<ConstraintViolation<T>> violations) {
        return violations.stream()
                .map(v -> getFieldI18n(v.getRootBeanClass(), v.getPropertyPath().toString()) + v.getMessage())
                .collect(Collectors.toList());
    }

    /** The display name of a field: its {@link ApiModelProperty} value, else the field name. */
    public static String getFieldI18n(Class<?> type, String fieldName) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                ApiModelProperty property = field.getAnnotation(ApiModelProperty.class);
                if (property != null && StringUtils.isNotBlank(property.value())) {
                    return property.value();
                }
                return fieldName;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return fieldName;
    }
}
