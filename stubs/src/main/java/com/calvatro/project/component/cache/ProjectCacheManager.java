package com.calvatro.project.component.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's Redis cache: an in-process cache whose entries expire after the
 * seconds they were put with (0 or less: never).
 */
public class ProjectCacheManager {

    private static final class Entry {
        private final Object value;
        private final long expiresAt;

        private Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public Object get(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt > 0 && entry.expiresAt < System.currentTimeMillis()) {
            entries.remove(key, entry);
            return null;
        }
        return entry.value;
    }

    public void put(String key, Object value, int seconds) {
        entries.put(key, new Entry(value, seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0));
    }

    public void remove(String key) {
        entries.remove(key);
    }
}
