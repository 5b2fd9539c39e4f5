package com.calvatro.crm.model.mallSys.dto;

import java.io.Serializable;

/**
 * Member business system used as query condition and as relation item. currentPage and
 * itemsPerPage are boxed so that a missing value can be told apart; the list query then falls
 * back to page 0 with 100 rows.
 */
public class MallSysDTO implements Serializable {

    /**
     * Leave this unchanged so that serialized forms stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 公司id
     */
    private Long companyId;

    /**
     * 业务系统编码
     */
    private String sysCode;

    /**
     * 当前页
     */
    private Integer currentPage;

    /**
     * 每页条数
     */
    private Integer itemsPerPage;

    /**
     * companyId and sysCode are the query conditions. Either may be null when not filtered on.
     */
    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    /**
     * Pages count from 0 here, while MemberLabelVO counts from 1.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * With pages counted from 0, page 2 at 100 rows covers rows 200 to 299.
     */
    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
