package com.calvatro.db.mybatis;

/**
 * Stand-in for the persistence library's SELECT builder that names the class its rows are read
 * into.
 */
public class EntityQueryParam extends QueryParam {

    private Class<?> resultClass;

    public EntityQueryParam(Class<?> resultClass) {
        this.resultClass = resultClass;
    }

    public EntityQueryParam withResultClass(Class<?> resultClass) {
        this.resultClass = resultClass;
        return this;
    }

    public Class<?> getResultClass() {
        return resultClass;
    }
}
