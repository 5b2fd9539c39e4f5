/*
 * Common search parameters: offset paging, a sort list, an optional group-by field, date
 * aggregation settings and a company id. With nothing set, a request asks for the first 10 hits,
 * because start defaults to 0 and count to 10, with an empty sort list. Paging is offset-based, so
 * page n of size c uses start = (n-1)*c. For example, page 3 with count 10 gives start 20. The
 * class is Serializable with a fixed serialVersionUID, so serialized instances stay readable while
 * the fields remain compatible.
 */
package com.calvatro.crm.model.search;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ApiModel("baseSearchRequest")
public class BaseSearchRequest implements Serializable {

    /**
     * Fixed so that the serialized form does not depend on a computed default UID.
     */
    private static final long serialVersionUID = -1540971257129910261L;

    /**
     * Starts as an empty ArrayList, so getSortList never returns null unless a caller passes null
     * to setSortList.
     */
    private List<Sort> sortList = new ArrayList<>();

    //分页
    @ApiModelProperty(value = "分页start,第一页为0*count=0，第二页为1*count，第三页2*count", required = false, dataType = "long")
    private Long start = 0L;

    /**
     * Count is the page size and stays the same for every page. Combined with start, it selects
     * hits start through start+count-1.
     */
    @ApiModelProperty(value = "每页的个数，eg:每页为10，第一页为10,第二页依然为10", required = false, dataType = "long")
    private Long count = 10L;

    /**
     * Hidden from the API docs and with no default, so it stays null unless set.
     */
    @ApiModelProperty(hidden = true)
    private Integer countPercent;

    /**
     * Hidden from the API docs and false by default, so paging limits apply unless it is switched
     * on.
     */
    @ApiModelProperty(hidden = true)
    private boolean searchAllHits = false;

    /**
     * Null by default, which means no grouping was requested.
     */
    @ApiModelProperty(value = "根据某个字段汇聚", required = false, dataType = "String")
    private String groupByField;

    /**
     * Null by default. When set, it holds a field name, a min/max date range and a sort type, as
     * defined in DateAggs.
     */
    private DateAggs dateAggs;

    /**
     * 公司ID
     */
    @ApiModelProperty(value = "公司ID", required = false, dataType = "long")
    private Long companyId;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public List<Sort> getSortList() {
        return sortList;
    }

    public void setSortList(List<Sort> sortList) {
        this.sortList = sortList;
    }

    public Integer getCountPercent() {
        return countPercent;
    }

    public void setCountPercent(Integer countPercent) {
        this.countPercent = countPercent;
    }

    public boolean isSearchAllHits() {
        return searchAllHits;
    }

    public void setSearchAllHits(boolean searchAllHits) {
        this.searchAllHits = searchAllHits;
    }

    public String getGroupByField() {
        return groupByField;
    }

    public void setGroupByField(String groupByField) {
        this.groupByField = groupByField;
    }

    public DateAggs getDateAggs() {
        return dateAggs;
    }

    public void setDateAggs(DateAggs dateAggs) {
        this.dateAggs = dateAggs;
    }
}
