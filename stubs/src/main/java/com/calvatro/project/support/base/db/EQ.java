package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.EntityQueryParam;

/**
 * Stand-in for the platform's short name of {@link EntityQueryParam}.
 */
public class EQ extends EntityQueryParam {

    public EQ(Class<?> resultClass) {
        super(resultClass);
    }

    public EQ(Class<?> entityClass, String alias) {
        super(entityClass, alias);
    }

    @Override
    public EQ selectAll() {
        super.selectAll();
        return this;
    }

    @Override
    public EQ eq(String field, Object value) {
        super.eq(field, value);
        return this;
    }
}
