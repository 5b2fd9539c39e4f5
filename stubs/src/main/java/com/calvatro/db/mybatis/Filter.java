package com.calvatro.db.mybatis;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the persistence library's condition: one comparison of a field (named as the code
 * writes it, "companyId", or as its column, "company_id") with a value, a bracket of conditions
 * joined with OR, or an EXISTS on another query.
 */
public class Filter implements Serializable {

    public enum Operator {
        EQ("="), NEQ("<>"), LT("<"), LTE("<="), GT(">"), GTE(">="), LIKE("LIKE"), IN("IN"), NOT_IN("NOT IN"),
        NULL("IS NULL"), NOT_NULL("IS NOT NULL"), OR("OR"), EXISTS("EXISTS");

        private final String sql;

        Operator(String sql) {
            this.sql = sql;
        }

        public String getSql() {
            return sql;
        }
    }

    private final String field;
    private final Operator operator;
    private final Object value;
    private final List<Filter> children;

    public Filter(String field, Operator operator, Object value) {
        this(field, operator, value, null);
    }

    private Filter(String field, Operator operator, Object value, List<Filter> children) {
        this.field = field;
        this.operator = operator;
        this.value = value;
        this.children = children;
    }

    public static Filter eq(String field, Object value) {
        return new Filter(field, Operator.EQ, value);
    }

    public static Filter neq(String field, Object value) {
        return new Filter(field, Operator.NEQ, value);
    }

    public static Filter lt(String field, Object value) {
        return new Filter(field, Operator.LT, value);
    }

    public static Filter lte(String field, Object value) {
        return new Filter(field, Operator.LTE, value);
    }

    public static Filter gt(String field, Object value) {
        return new Filter(field, Operator.GT, value);
    }

    public static Filter gte(String field, Object value) {
        return new Filter(field, Operator.GTE, value);
    }

    /** A contains match: the field holds the value anywhere. */
    public static Filter like(String field, Object value) {
        return new Filter(field, Operator.LIKE, value == null ? null : "%" + value + "%");
    }

    public static Filter in(String field, Collection<?> values) {
        return new Filter(field, Operator.IN, values);
    }

    public static Filter in(String field, Object[] values) {
        return in(field, Arrays.asList(values));
    }

    public static Filter notIn(String field, Collection<?> values) {
        return new Filter(field, Operator.NOT_IN, values);
    }

    public static Filter nvl(String field) {
        return new Filter(field, Operator.NULL, null);
    }

    public static Filter notNvl(String field) {
        return new Filter(field, Operator.NOT_NULL, null);
    }

    public static Filter or(Filter... filters) {
        return new Filter(null, Operator.OR, null, Arrays.asList(filters));
    }

    public String getField() {
        return field;
    }

    public Operator getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }

    public List<Filter> getChildren() {
        return children;
    }
}
