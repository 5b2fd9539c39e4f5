package com.calvatro.util;

import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.MutablePropertyValues;

/**
 * Stand-in for the platform's bean utilities: property copies by name (Spring's
 * {@link org.springframework.beans.BeanUtils}) and a map bound to a new bean.
 */
public final class BeanUtils {

    private BeanUtils() {
    }

    /** Copies each readable property of source to the writable property of the same name and type in target. */
    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }

    /** As {@link #copyProperties(Object, Object)}, leaving the named target properties untouched. */
    public static void copyProperties(Object source, Object target, String... ignoreProperties) {
        org.springframework.beans.BeanUtils.copyProperties(source, target, ignoreProperties);
    }

    /** A new instance of the type with the source's properties copied in; null stays null. */
    public static <T> T copyProperties(Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        T target = org.springframework.beans.BeanUtils.instantiateClass(type);
        org.springframework.beans.BeanUtils.copyProperties(source, target);
        return target;
    }

    /**
     * A new instance of the type whose properties are set from the map's entries of the same
     * name, converting values where needed; entries without such a property are skipped.
     */
    public static <T> T map2Bean(Map<String, ?> map, Class<T> type) {
        T bean = org.springframework.beans.BeanUtils.instantiateClass(type);
        if (map != null) {
            new BeanWrapperImpl(bean).setPropertyValues(new MutablePropertyValues(map), true);
        }
        return bean;
    }
}
