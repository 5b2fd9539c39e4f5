package com.calvatro.db.mybatis;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the persistence library's INSERT of one entity; its non-null fields are written
 * and the generated id is set back on it.
 */
public class InsertParam<T> {

    private final T entity;

    private final Map<String, Object> params = new HashMap<>();

    public InsertParam(T entity) {
        this.entity = entity;
    }

    public T getEntity() {
        return entity;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
