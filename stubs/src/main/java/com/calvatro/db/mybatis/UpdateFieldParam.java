package com.calvatro.db.mybatis;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the persistence library's UPDATE builder that sets named fields to values where
 * the conditions hold.
 */
public class UpdateFieldParam extends AbstractFilterParam<UpdateFieldParam> {

    private final Map<String, Object> updates = new LinkedHashMap<>();

    public UpdateFieldParam() {
    }

    public UpdateFieldParam(String field, Object value) {
        update(field, value);
    }

    public UpdateFieldParam(String field, Object value, String field2, Object value2) {
        update(field, value);
        update(field2, value2);
    }

    public UpdateFieldParam update(String field, Object value) {
        updates.put(field, value);
        return this;
    }

    /** A condition on the value of one of the entity's own fields; only updates built from an entity have it. */
    public UpdateFieldParam eqField(String field) {
        throw new UnsupportedOperationException("no entity to read " + field + " from");
    }

    public Map<String, Object> getUpdates() {
        return updates;
    }
}
