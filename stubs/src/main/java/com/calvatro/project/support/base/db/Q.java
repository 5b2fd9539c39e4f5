package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.QueryParam;

/**
 * Stand-in for the platform's short name of {@link QueryParam}.
 */
public class Q extends QueryParam {

    public Q(String... fields) {
        super(fields);
    }
}
