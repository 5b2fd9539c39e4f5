package com.calvatro.project.support.config.code;

import java.io.Serializable;

/**
 * Stand-in for the config centre's code: a code of a category and its name.
 */
public class Code implements Serializable {

    private String code;
    private String name;

    public Code() {
    }

    public Code(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
