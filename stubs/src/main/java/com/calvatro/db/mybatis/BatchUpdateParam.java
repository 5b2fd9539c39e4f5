package com.calvatro.db.mybatis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the persistence library's UPDATE of several entities: for each, the named fields
 * are written where the eqField fields equal the entity's own values.
 */
public class BatchUpdateParam<T> {

    private final List<T> entities;
    private final List<String> updateFields = new ArrayList<>();
    private final List<String> eqFields = new ArrayList<>();

    public BatchUpdateParam(List<T> entities) {
        this.entities = entities;
    }

    public BatchUpdateParam<T> withUpdateFields(String... fields) {
        updateFields.addAll(Arrays.asList(fields));
        return this;
    }

    public BatchUpdateParam<T> eqField(String... fields) {
        eqFields.addAll(Arrays.asList(fields));
        return this;
    }

    /** The update of one entity. */
    UpdateFieldParam toUpdate(T entity) {
        EntityMeta meta = EntityMeta.of(entity.getClass());
        UpdateFieldParam update = new UpdateFieldParam();
        updateFields.forEach(f -> update.update(f, meta.read(entity, f)));
        eqFields.forEach(f -> update.eq(f, meta.read(entity, f)));
        return update;
    }

    public List<T> getEntities() {
        return entities;
    }
}
