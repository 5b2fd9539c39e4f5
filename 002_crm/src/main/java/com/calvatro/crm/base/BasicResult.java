/*
 * Builds the response envelope of the API routes through static factories: success fills the code
 * and data, the paged form adds the total on top of that, and fail sets the code and message while
 * data stays null. Every field has a setter as well, so a serializer can read the envelope and
 * fill it back in.
 */
package com.calvatro.crm.base;

import java.io.Serializable;

/**
 * Answer of the API routes: code "0" with the data (and the total of a paged list), or an error
 * code ("-1" unless given) with its message.
 */
public class BasicResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SUCCESS = "0";

    public static final String FAIL = "-1";

    private String code;

    private String message;

    private T data;

    private Long total;

    /**
     * Success with no data; both data and total stay null.
     */
    public static <T> BasicResult<T> success() {
        return success(null);
    }

    public static <T> BasicResult<T> success(T data) {
        BasicResult<T> result = new BasicResult<>();
        result.setCode(SUCCESS);
        result.setData(data);
        return result;
    }

    /**
     * Only this factory fills total, boxed into the Long field; e.g. success(list, 42) gives code
     * "0", data list and total 42, while success(list) leaves total null.
     */
    public static <T> BasicResult<T> success(T data, long total) {
        BasicResult<T> result = success(data);
        result.setTotal(total);
        return result;
    }

    /**
     * Uses FAIL ("-1") as the code; data and total stay null.
     */
    public static <T> BasicResult<T> fail(String message) {
        return fail(FAIL, message);
    }

    public static <T> BasicResult<T> fail(String code, String message) {
        BasicResult<T> result = new BasicResult<>();
        result.setCode(code);
        result.setMessage(message);
        return result;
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
