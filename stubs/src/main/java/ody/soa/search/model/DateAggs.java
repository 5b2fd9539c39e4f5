package ody.soa.search.model;

import java.io.Serializable;

/**
 * Stand-in for the search service's date aggregation settings: a field, its bounds and the sort.
 */
public class DateAggs implements Serializable {

    private static final long serialVersionUID = 1L;

    private String field;
    private String minDateStr;
    private String maxDateStr;
    private String sortType;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getMinDateStr() {
        return minDateStr;
    }

    public void setMinDateStr(String minDateStr) {
        this.minDateStr = minDateStr;
    }

    public String getMaxDateStr() {
        return maxDateStr;
    }

    public void setMaxDateStr(String maxDateStr) {
        this.maxDateStr = maxDateStr;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
