package com.calvatro.project.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the platform's batch update settings: the fields whose values pick each entity's
 * row (the id when none is named).
 */
public class BatchUpdateParamBuilder {

    private final List<String> eqFields = new ArrayList<>();

    public BatchUpdateParamBuilder eqFields(String... fields) {
        eqFields.addAll(Arrays.asList(fields));
        return this;
    }

    public List<String> getEqFields() {
        return eqFields.isEmpty() ? Arrays.asList("id") : eqFields;
    }
}
