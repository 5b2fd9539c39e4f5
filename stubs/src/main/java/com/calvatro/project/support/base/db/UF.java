package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.UpdateFieldParam;

/**
 * Stand-in for the platform's short name of {@link UpdateFieldParam}.
 */
public class UF extends UpdateFieldParam {

    public UF() {
    }

    public UF(String field, Object value) {
        super(field, value);
    }

    public UF(String field, Object value, String field2, Object value2) {
        super(field, value, field2, value2);
    }
}
