package com.calvatro.project.support.generalcache;

import com.calvatro.cache.RedisCacheProxy;

/**
 * Stand-in for the platform's general cache: reads and writes through the cache proxy it is
 * given; lifetimes are in minutes.
 */
public class GeneralCacheBuilder {

    private RedisCacheProxy redis;

    public static GeneralCacheBuilder newBuilder() {
        return new GeneralCacheBuilder();
    }

    public GeneralCacheBuilder setRedis(RedisCacheProxy redis) {
        this.redis = redis;
        return this;
    }

    /** The value under the key, null when missing or expired. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) redis.get(key);
    }

    /** Puts the value for the given minutes. */
    public void put(String key, Object value, int minutes) {
        redis.putWithSecond(key, value, minutes * 60);
    }
}
