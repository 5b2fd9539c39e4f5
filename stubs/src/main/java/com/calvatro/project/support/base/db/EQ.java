package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.Filter;

import java.util.Collection;

/**
 * Stand-in for the platform's short name of {@link EntityQueryParam}; T is its entity class. Its
 * builder calls answer an EQ, so chains on a raw EQ keep their type.
 */
public class EQ<T> extends EntityQueryParam {

    public EQ(Class<T> resultClass) {
        super(resultClass);
    }

    public EQ(Class<T> entityClass, String alias) {
        super(entityClass, alias);
    }

    @Override
    public EQ<T> filter(Filter filter) {
        super.filter(filter);
        return this;
    }

    @Override
    public EQ<T> eq(String field, Object value) {
        super.eq(field, value);
        return this;
    }

    @Override
    public EQ<T> neq(String field, Object value) {
        super.neq(field, value);
        return this;
    }

    @Override
    public EQ<T> lt(String field, Object value) {
        super.lt(field, value);
        return this;
    }

    @Override
    public EQ<T> lte(String field, Object value) {
        super.lte(field, value);
        return this;
    }

    @Override
    public EQ<T> gt(String field, Object value) {
        super.gt(field, value);
        return this;
    }

    @Override
    public EQ<T> gte(String field, Object value) {
        super.gte(field, value);
        return this;
    }

    @Override
    public EQ<T> like(String field, Object value) {
        super.like(field, value);
        return this;
    }

    @Override
    public EQ<T> in(String field, Collection<?> values) {
        super.in(field, values);
        return this;
    }

    @Override
    public EQ<T> in(String field, Object[] values) {
        super.in(field, values);
        return this;
    }

    @Override
    public EQ<T> notIn(String field, Collection<?> values) {
        super.notIn(field, values);
        return this;
    }

    @Override
    public EQ<T> nvl(String field) {
        super.nvl(field);
        return this;
    }

    @Override
    public EQ<T> notNvl(String field) {
        super.notNvl(field);
        return this;
    }

    @Override
    public EQ<T> orBracket(Filter... filters) {
        super.orBracket(filters);
        return this;
    }

    @Override
    public EQ<T> and() {
        super.and();
        return this;
    }

    @Override
    public EQ<T> removeFilter(String field) {
        super.removeFilter(field);
        return this;
    }

    @Override
    public EQ<T> select(String field) {
        super.select(field);
        return this;
    }

    @Override
    public EQ<T> selects(String... fields) {
        super.selects(fields);
        return this;
    }

    @Override
    public EQ<T> selectAll() {
        super.selectAll();
        return this;
    }

    @Override
    public EQ<T> groupBy(String... fields) {
        super.groupBy(fields);
        return this;
    }

    @Override
    public EQ<T> asc(String field) {
        super.asc(field);
        return this;
    }

    @Override
    public EQ<T> desc(String field) {
        super.desc(field);
        return this;
    }

    @Override
    public EQ<T> distinct() {
        super.distinct();
        return this;
    }

    @Override
    public EQ<T> withResultClass(Class<?> resultClass) {
        super.withResultClass(resultClass);
        return this;
    }

    @Override
    public EQ<T> excludeClassFieldsWithExcept(Class<?> excluded, String... except) {
        super.excludeClassFieldsWithExcept(excluded, except);
        return this;
    }
}
