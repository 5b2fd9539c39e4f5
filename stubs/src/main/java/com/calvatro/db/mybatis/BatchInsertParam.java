package com.calvatro.db.mybatis;

import java.util.List;

/**
 * Stand-in for the persistence library's INSERT of several entities.
 */
public class BatchInsertParam<T> {

    private final List<T> entities;

    public BatchInsertParam(List<T> entities) {
        this.entities = entities;
    }

    public List<T> getEntities() {
        return entities;
    }
}
