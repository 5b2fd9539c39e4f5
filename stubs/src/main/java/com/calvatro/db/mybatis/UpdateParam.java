package com.calvatro.db.mybatis;

/**
 * Stand-in for the persistence library's UPDATE builder from an entity: its fields are written
 * (null ones skipped unless told otherwise) where the conditions hold; {@link #eqField} adds a
 * condition on one of the entity's own values.
 */
public class UpdateParam extends AbstractFilterParam<UpdateParam> {

    private final Object entity;
    private final boolean ignoreNull;

    public UpdateParam(Object entity) {
        this(entity, true);
    }

    public UpdateParam(Object entity, boolean ignoreNull) {
        this.entity = entity;
        this.ignoreNull = ignoreNull;
    }

    public UpdateParam eqField(String field) {
        return eq(field, EntityMeta.of(entity.getClass()).read(entity, field));
    }

    public Object getEntity() {
        return entity;
    }

    public boolean isIgnoreNull() {
        return ignoreNull;
    }
}
