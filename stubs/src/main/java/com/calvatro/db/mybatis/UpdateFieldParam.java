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

    public Map<String, Object> getUpdates() {
        return updates;
    }
}
