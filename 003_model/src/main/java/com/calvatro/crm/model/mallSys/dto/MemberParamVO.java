/*
 * Serializable holder that carries one Long value, named param, between callers.
 */
package com.calvatro.crm.model.mallSys.dto;

import java.io.Serializable;

public class MemberParamVO implements Serializable {

    private Long param;

    public Long getParam() {
        return param;
    }

    public void setParam(Long param) {
        this.param = param;
    }
}
