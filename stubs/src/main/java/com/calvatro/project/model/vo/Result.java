package com.calvatro.project.model.vo;

import java.io.Serializable;

/**
 * Stand-in for the platform's web answer: code "0" for success, else an error code and message.
 */
public class Result implements Serializable {

    public static final String SUCCESS = "0";

    public static final Result OK = new Result(SUCCESS, "success");

    private String code;
    private String message;

    public Result() {
        this(SUCCESS, "success");
    }

    public Result(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static Result error(String message) {
        return new Result("-1", message);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
