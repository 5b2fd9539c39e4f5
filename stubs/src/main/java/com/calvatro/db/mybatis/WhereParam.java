package com.calvatro.db.mybatis;

/**
 * Stand-in for the persistence library's bare WHERE builder, as deletes take it.
 */
public class WhereParam extends AbstractFilterParam<WhereParam> {
}
