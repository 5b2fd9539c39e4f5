package com.calvatro.cache;

import com.calvatro.project.component.cache.ProjectCacheManager;

/**
 * Stand-in for the platform's Redis cache proxy bean: the in-process {@link BaseProxy}. One bean
 * of this type serves the code's {@code BaseProxy} and {@code RedisCacheProxy} fields.
 */
public class RedisCacheProxy extends BaseProxy {

    public RedisCacheProxy(ProjectCacheManager cacheManager, int defaultSeconds) {
        super(cacheManager, defaultSeconds);
    }
}
