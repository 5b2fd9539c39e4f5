package com.calvatro.soa;

import java.io.Serializable;

/**
 * Stand-in for the SOA framework's answer: flag and code ("0" for success), an error message, the
 * data.
 */
public class OutputDTO<T> implements Serializable {

    private boolean flag;
    private String code;
    private String errorMessage;
    private T data;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
