package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.EntityQueryParam;

/**
 * Stand-in for the platform's short name of {@link EntityQueryParam}.
 */
public class EQ extends EntityQueryParam {

    public EQ(Class<?> resultClass) {
        super(resultClass);
    }
}
