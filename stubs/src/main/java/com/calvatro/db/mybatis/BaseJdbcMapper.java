package com.calvatro.db.mybatis;

/**
 * Stand-in for the persistence library's JDBC mapper: the generic calls of {@link BaseMapper}.
 */
public interface BaseJdbcMapper<T, ID> extends BaseMapper<T, ID> {
}
