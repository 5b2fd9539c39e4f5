/*
 * Base for WeChat service OpenApi responses, holding only the ret code.
 */
package com.calvatro.crm.model.guide.dto;

import java.io.Serializable;

/**
 * 微信服务-OpenApi返回结果基础结构
 */
public class OpenApiBaseResultDTO implements Serializable {
    private static final long serialVersionUID = 341833563384140775L;

    /**
     * An Integer, so it is null when the response lacks it.
     */
    private Integer ret;

    public Integer getRet() {
        return ret;
    }

    public void setRet(Integer ret) {
        this.ret = ret;
    }
}
