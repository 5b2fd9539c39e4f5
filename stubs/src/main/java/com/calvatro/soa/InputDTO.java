package com.calvatro.soa;

import java.io.Serializable;

/**
 * Stand-in for the SOA framework's call envelope: the data of one call.
 */
public class InputDTO<T> implements Serializable {

    private T data;

    public InputDTO() {
    }

    public InputDTO(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
