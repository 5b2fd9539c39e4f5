package com.calvatro.project.support.cache;

import org.springframework.core.env.Environment;

/**
 * Stand-in for the config centre's dictionaries: the name of a code is the setting
 * {@code code.<CATEGORY>.<code>} of the Spring environment.
 */
public final class DictUtils {

    private static volatile Environment environment;

    private DictUtils() {
    }

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static String getName(String category, Object code) {
        if (environment == null || code == null) {
            return null;
        }
        return environment.getProperty("code." + category + "." + code);
    }
}
