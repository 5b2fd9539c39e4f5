package com.calvatro.project.support.config.page;

import org.springframework.core.env.Environment;

/**
 * Stand-in for the config centre's page settings: the value of a key of a pool is the setting
 * {@code pageinfo.<pool>.<key>} of the Spring environment; without a pool, this program's pool
 * ({@code spring.application.name}).
 */
public class PageInfoManager {

    private final Environment environment;

    public PageInfoManager(Environment environment) {
        this.environment = environment;
    }

    private String name(String pool, String key) {
        return "pageinfo." + pool + "." + key;
    }

    private String own(String key) {
        return name(environment.getProperty("spring.application.name", "crm"), key);
    }

    public <T> T getByKey(String key, Class<T> type) {
        return environment.getProperty(own(key), type);
    }

    public String getStringByKey(String key) {
        return environment.getProperty(own(key));
    }

    /** The setting, or null where there is none. */
    public PageInfo getByKey(String key) {
        String value = getStringByKey(key);
        return value == null ? null : new PageInfo(key, value);
    }

    public PageInfo getByKey(String pool, String key) {
        String value = environment.getProperty(name(pool, key));
        return value == null ? null : new PageInfo(key, value);
    }
}
