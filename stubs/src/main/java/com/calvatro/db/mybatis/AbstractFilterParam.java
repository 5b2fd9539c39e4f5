package com.calvatro.db.mybatis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the persistence library's WHERE builder. Conditions are joined with AND; their
 * values reach the SQL only as parameters ({@link #getParams()}), filled when the SQL is built.
 */
public abstract class AbstractFilterParam<T extends AbstractFilterParam<T>> implements Serializable {

    private final List<Filter> filters = new ArrayList<>();

    private final Map<String, Object> params = new HashMap<>();

    private boolean anyCompany;

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T filter(Filter filter) {
        filters.add(filter);
        return self();
    }

    public T eq(String field, Object value) {
        return filter(Filter.eq(field, value));
    }

    public T neq(String field, Object value) {
        return filter(Filter.neq(field, value));
    }

    public T lt(String field, Object value) {
        return filter(Filter.lt(field, value));
    }

    public T lte(String field, Object value) {
        return filter(Filter.lte(field, value));
    }

    public T gt(String field, Object value) {
        return filter(Filter.gt(field, value));
    }

    public T gte(String field, Object value) {
        return filter(Filter.gte(field, value));
    }

    /** A contains match: the field holds the value anywhere. */
    public T like(String field, Object value) {
        return filter(Filter.like(field, value));
    }

    public T in(String field, Collection<?> values) {
        return filter(Filter.in(field, values));
    }

    public T in(String field, Object[] values) {
        return filter(Filter.in(field, values));
    }

    public T notIn(String field, Collection<?> values) {
        return filter(Filter.notIn(field, values));
    }

    public T nvl(String field) {
        return filter(Filter.nvl(field));
    }

    public T notNvl(String field) {
        return filter(Filter.notNvl(field));
    }

    /** Adds one condition: any of the given ones holds. */
    public T orBracket(Filter... filters) {
        return filter(Filter.or(filters));
    }

    /** Conditions are joined with AND already; kept so chains read as the code writes them. */
    public T and() {
        return self();
    }

    /** Drops the conditions on the field. */
    public T removeFilter(String field) {
        filters.removeIf(f -> field.equals(f.getField()));
        return self();
    }

    /** Reads the rows of every company: no condition on the request's company is added. */
    public T anyCompany() {
        anyCompany = true;
        return self();
    }

    public boolean isAnyCompany() {
        return anyCompany;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
