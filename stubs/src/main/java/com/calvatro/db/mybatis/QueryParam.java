package com.calvatro.db.mybatis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the persistence library's SELECT builder: the fields to read (all when none is
 * named), grouping, order, and the conditions of {@link AbstractFilterParam}.
 */
public class QueryParam extends AbstractFilterParam<QueryParam> {

    private final List<String> selects = new ArrayList<>();
    private final List<String> groupBys = new ArrayList<>();
    private final List<String[]> orders = new ArrayList<>();
    private boolean distinct;

    public QueryParam(String... fields) {
        selects.addAll(Arrays.asList(fields));
    }

    public QueryParam select(String field) {
        selects.add(field);
        return this;
    }

    public QueryParam selects(String... fields) {
        selects.addAll(Arrays.asList(fields));
        return this;
    }

    /** Reads every column. */
    public QueryParam selectAll() {
        selects.clear();
        return this;
    }

    public QueryParam groupBy(String... fields) {
        groupBys.addAll(Arrays.asList(fields));
        return this;
    }

    public QueryParam asc(String field) {
        orders.add(new String[]{field, "ASC"});
        return this;
    }

    public QueryParam desc(String field) {
        orders.add(new String[]{field, "DESC"});
        return this;
    }

    public QueryParam distinct() {
        distinct = true;
        return this;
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
