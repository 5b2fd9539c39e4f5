package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.Filter;
import com.calvatro.db.mybatis.QueryParam;

import java.util.Collection;

/**
 * Stand-in for the platform's short name of {@link QueryParam}; T names the entity it reads. Its
 * builder calls answer a Q, so chains on a raw Q keep their type.
 */
public class Q<T> extends QueryParam {

    public Q(String... fields) {
        super(fields);
    }

    @Override
    public Q<T> filter(Filter filter) {
        super.filter(filter);
        return this;
    }

    @Override
    public Q<T> eq(String field, Object value) {
        super.eq(field, value);
        return this;
    }

    @Override
    public Q<T> neq(String field, Object value) {
        super.neq(field, value);
        return this;
    }

    @Override
    public Q<T> lt(String field, Object value) {
        super.lt(field, value);
        return this;
    }

    @Override
    public Q<T> lte(String field, Object value) {
        super.lte(field, value);
        return this;
    }

    @Override
    public Q<T> gt(String field, Object value) {
        super.gt(field, value);
        return this;
    }

    @Override
    public Q<T> gte(String field, Object value) {
        super.gte(field, value);
        return this;
    }

    @Override
    public Q<T> like(String field, Object value) {
        super.like(field, value);
        return this;
    }

    @Override
    public Q<T> in(String field, Collection<?> values) {
        super.in(field, values);
        return this;
    }

    @Override
    public Q<T> in(String field, Object[] values) {
        super.in(field, values);
        return this;
    }

    @Override
    public Q<T> notIn(String field, Collection<?> values) {
        super.notIn(field, values);
        return this;
    }

    @Override
    public Q<T> nvl(String field) {
        super.nvl(field);
        return this;
    }

    @Override
    public Q<T> notNvl(String field) {
        super.notNvl(field);
        return this;
    }

    @Override
    public Q<T> orBracket(Filter... filters) {
        super.orBracket(filters);
        return this;
    }

    @Override
    public Q<T> and() {
        super.and();
        return this;
    }

    @Override
    public Q<T> removeFilter(String field) {
        super.removeFilter(field);
        return this;
    }

    @Override
    public Q<T> select(String field) {
        super.select(field);
        return this;
    }

    @Override
    public Q<T> selects(String... fields) {
        super.selects(fields);
        return this;
    }

    @Override
    public Q<T> selectAll() {
        super.selectAll();
        return this;
    }

    @Override
    public Q<T> groupBy(String... fields) {
        super.groupBy(fields);
        return this;
    }

    @Override
    public Q<T> asc(String field) {
        super.asc(field);
        return this;
    }

    @Override
    public Q<T> desc(String field) {
        super.desc(field);
        return this;
    }

    @Override
    public Q<T> distinct() {
        super.distinct();
        return this;
    }
}
