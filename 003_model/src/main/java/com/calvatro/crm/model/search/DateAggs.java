/*
 * Settings for a date aggregation, held as four Strings: the field name, the lower and upper
 * bounds, and a sort type. The bounds are plain text, so their date format and parsing are left to
 * whatever code consumes this object.
 */
package com.calvatro.crm.model.search;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("dateAggs")
public class DateAggs implements Serializable {
    @ApiModelProperty(value = "字段名", required = false, dataType = "String")
    private String  field;
    @ApiModelProperty(value = "字段最小值", required = false, dataType = "String")
    private String minDateStr;
    @ApiModelProperty(value = "字段最大值", required = false, dataType = "String")
    private String maxDateStr;
    @ApiModelProperty(value = "排序类型", required = false, dataType = "String")
    private String sortType;

    /**
     * The no-argument constructor lets serializers and frameworks that need one create an empty
     * instance and fill it through the setters.
     */
    public DateAggs() {

    }

    /**
     * The arguments are in the order field, min, max, sort. All four are Strings, so swapping two
     * of them still compiles and is not caught here.
     */
    public DateAggs(String field, String minDateStr, String maxDateStr, String sortType) {
        this.field = field;
        this.minDateStr = minDateStr;
        this.maxDateStr = maxDateStr;
        this.sortType = sortType;
    }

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
