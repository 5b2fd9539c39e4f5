package com.calvatro.project.model.vo;

/**
 * Stand-in for the platform's web answer with one object.
 */
public class ObjectResult<T> extends Result {

    private T data;

    public static <T> ObjectResult<T> ok(T data) {
        ObjectResult<T> result = new ObjectResult<>();
        result.setData(data);
        return result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
