package com.calvatro.crm.model.common.dto;

import io.swagger.annotations.ApiModelProperty;

/**
 * Paging part of a query: page number from 1 and page size, starting at 1 and 10 when the caller
 * omits them.
 */
public class PageParam {

    /**
     * Page numbers start at 1, not 0. The defaults only cover an omitted field; a setter can still
     * store null.
     */
    @ApiModelProperty(value = "当前第几页")
    private Integer page = 1;

    /**
     * Defaults to 10 rows per page; no upper bound is enforced here.
     */
    @ApiModelProperty(value = "每页记录数")
    private Integer limit = 10;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
