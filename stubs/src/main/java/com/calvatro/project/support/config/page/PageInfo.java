package com.calvatro.project.support.config.page;

import java.io.Serializable;

/**
 * Stand-in for the config centre's page setting: a key and its value.
 */
public class PageInfo implements Serializable {

    private final String key;
    private final String value;

    public PageInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
