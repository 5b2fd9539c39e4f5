package com.calvatro.db.mybatis;

/**
 * Stand-in for the persistence library's SELECT builder on the table of the mapper it is given to.
 */
public class QueryParam extends AbstractQueryFilterParam<QueryParam> {

    public QueryParam(String... fields) {
        super(fields);
    }
}
