/*
 * Plain bean for one business system: title and sysCode are set and read through their getter and
 * setter pairs with no checks, so either may be null or empty.
 */
package com.calvatro.crm.model.mallSys.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * mall_sys 表 PO：会员业务系统，sysCode 为业务系统编码，title 为其名称。
 */
public class MallSysPO extends BasePO {

    /**
     * 业务系统名称
     */
    private String title;

    /**
     * 业务系统编码
     */
    private String sysCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }
}
