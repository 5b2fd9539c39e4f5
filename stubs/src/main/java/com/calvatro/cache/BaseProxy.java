package com.calvatro.cache;

import com.calvatro.project.component.cache.ProjectCacheManager;

/**
 * Stand-in for the platform's Redis cache proxy: in-process, on {@link ProjectCacheManager},
 * entries expiring after their seconds. Entries put per company without a lifetime live for the
 * proxy's default seconds. Values are kept as they are put, not copies.
 */
public class BaseProxy {

    private final ProjectCacheManager cacheManager;
    private final int defaultSeconds;

    public BaseProxy(ProjectCacheManager cacheManager, int defaultSeconds) {
        this.cacheManager = cacheManager;
        this.defaultSeconds = defaultSeconds;
    }

    /** The value under the key, null when missing or expired. */
    public Object get(String key) {
        return cacheManager.get(key);
    }

    /** Puts the value for the given seconds (0 or less: no expiry). */
    public void putWithSecond(String key, Object value, int seconds) {
        cacheManager.put(key, value, seconds);
    }

    public Object getByCompanyId(String companyId, String key) {
        return cacheManager.get(companyKey(companyId, key));
    }

    public void putByCompanyId(String companyId, String key, Object value) {
        cacheManager.put(companyKey(companyId, key), value, defaultSeconds);
    }

    public void removeByCompanyId(String companyId, String key) {
        cacheManager.remove(companyKey(companyId, key));
    }

    private static String companyKey(String companyId, String key) {
        return companyId + ":" + key;
    }
}
