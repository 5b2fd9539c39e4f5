package com.calvatro.db.mybatis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the persistence library's SELECT builder base: the fields to read (all when none
 * is named), grouping, order, and the conditions of {@link AbstractFilterParam}.
 */
public abstract class AbstractQueryFilterParam<T extends AbstractQueryFilterParam<T>> extends AbstractFilterParam<T> {

    private final List<String> selects = new ArrayList<>();
    private final List<String> groupBys = new ArrayList<>();
    private final List<String[]> orders = new ArrayList<>();
    private boolean distinct;

    protected AbstractQueryFilterParam(String... fields) {
        selects.addAll(Arrays.asList(fields));
    }

    public T select(String field) {
        selects.add(field);
        return self();
    }

    public T selects(String... fields) {
        selects.addAll(Arrays.asList(fields));
        return self();
    }

    /** Reads every column. */
    public T selectAll() {
        selects.clear();
        return self();
    }

    public T groupBy(String... fields) {
        groupBys.addAll(Arrays.asList(fields));
        return self();
    }

    public T asc(String field) {
        orders.add(new String[]{field, "ASC"});
        return self();
    }

    public T desc(String field) {
        orders.add(new String[]{field, "DESC"});
        return self();
    }

    public T distinct() {
        distinct = true;
        return self();
    }

    public List<String> getSelects() {
        return selects;
    }

    public List<String> getGroupBys() {
        return groupBys;
    }

    public List<String[]> getOrders() {
        return orders;
    }

    public boolean isDistinct() {
        return distinct;
    }
}
