package com.calvatro.swift.occ.client.spring;

import org.springframework.core.env.Environment;

/**
 * Stand-in for the config centre's client: a setting's value is the Spring environment's.
 */
public final class OccPropertiesLoaderUtils {

    private static volatile Environment environment;

    private OccPropertiesLoaderUtils() {
    }

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static String getValue(String key) {
        return environment == null ? null : environment.getProperty(key);
    }
}
