/*
 * Holds the operands of one comparison in a profile search. The constructor chosen decides which
 * of value, minValue/maxValue or values is filled, and the rest stay null. None of the four
 * operator-taking constructors sets userProfileField, so it has to be set afterwards with
 * setUserProfileField. There is no no-argument constructor.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;
import java.util.List;

/**
 * Compares one profile field: a single value, a min/max range, a value list, or no value for
 * is_null and is_not_null. Each constructor fills only its own value fields.
 */
public class UserProfileFieldCompare implements Serializable {

    private static final long serialVersionUID = -7741500721986689941L;

    private UserProfileField userProfileField;
    private SearchCompare    searchCompare;
    /**
     * Typed as Object, so nothing here checks that the value suits the field it is compared
     * against.
     */
    private Object           value;
    /**
     * Range bounds from the min/max constructor; either may be null, because nothing checks them.
     */
    private Object           minValue;
    private Object           maxValue;
    /**
     * Stored by reference and not copied, so later changes to the caller's list show up here.
     */
    private List<Object>     values;
    /**
     * sys_code and channel_code are reachable only through their setters; no constructor touches
     * them.
     */
    private String           sys_code;
    private String           channel_code;

    /**
     * For operators that take no operand, so all four value fields stay null.
     */
    public UserProfileFieldCompare(SearchCompare searchCompare) {
        this.searchCompare = searchCompare;
    }

    public UserProfileFieldCompare(Object value, SearchCompare searchCompare) {
        this.value = value;
        this.searchCompare = searchCompare;
    }

    /**
     * Both bounds are stored as given; nothing checks that minValue is below maxValue.
     */
    public UserProfileFieldCompare(Object minValue, Object maxValue, SearchCompare searchCompare) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.searchCompare = searchCompare;
    }

    /**
     * Only an argument typed exactly List<Object> picks this overload. A List<Long>, for example,
     * is not a List<Object>, so it binds to the single-value constructor and ends up in value
     * instead of values.
     */
    public UserProfileFieldCompare(List<Object> values, SearchCompare searchCompare) {
        this.values = values;
        this.searchCompare = searchCompare;
    }

    /**
     * Sets only the field and value; searchCompare stays null.
     */
    public UserProfileFieldCompare(UserProfileField userProfileField, Object value) {
        this.userProfileField = userProfileField;
        this.value = value;
    }

    public UserProfileField getUserProfileField() {
        return userProfileField;
    }

    public void setUserProfileField(UserProfileField userProfileField) {
        this.userProfileField = userProfileField;
    }

    public SearchCompare getSearchCompare() {
        return searchCompare;
    }

    public void setSearchCompare(SearchCompare searchCompare) {
        this.searchCompare = searchCompare;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getMinValue() {
        return minValue;
    }

    public void setMinValue(Object minValue) {
        this.minValue = minValue;
    }

    public Object getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Object maxValue) {
        this.maxValue = maxValue;
    }

    public List<Object> getValues() {
        return values;
    }

    public void setValues(List<Object> values) {
        this.values = values;
    }

    public String getSys_code() {
        return sys_code;
    }

    public void setSys_code(String sys_code) {
        this.sys_code = sys_code;
    }

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }
}
