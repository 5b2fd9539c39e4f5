package com.calvatro.crm.business.util;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Collection helpers that work on the bean properties of the elements.
 */
public final class Collections3 {

    private Collections3() {
    }

    /**
     * Maps each element by the value of its property {@code keyPropertyName}, in the order of the
     * collection; where two elements share a key the later one is kept. An empty map for a null
     * collection.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> extractToMap(Collection<V> collection, String keyPropertyName) {
        Map<K, V> map = new LinkedHashMap<>();
        if (collection == null) {
            return map;
        }
        for (V element : collection) {
            // Each element gets its own BeanWrapperImpl, so the elements may be of different
            // classes. A property the element lacks throws rather than giving a null key. The cast
            // is unchecked.
            map.put((K) new BeanWrapperImpl(element).getPropertyValue(keyPropertyName), element);
        }
        return map;
    }
}
