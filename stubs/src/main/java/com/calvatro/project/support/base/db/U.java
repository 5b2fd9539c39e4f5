package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.UpdateParam;

/**
 * Stand-in for the platform's short name of {@link UpdateParam}.
 */
public class U extends UpdateParam {

    public U(Object entity, boolean ignoreNull) {
        super(entity, ignoreNull);
    }
}
