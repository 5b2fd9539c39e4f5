package ody.soa.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the search service's field comparison: one member profile field (by its name in
 * the profile), a compare (lt, gt, et, not_et, lt_et, gt_et, in, not_in, is_null, is_not_null,
 * between) and its value, range or value list; optionally limited to a system and channel.
 */
public class UserProfileFieldCompare implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userProfileField;
    private String searchCompare;
    private Object value;
    private Object minValue;
    private Object maxValue;
    private List<Object> values;
    private String sys_code;
    private String channel_code;

    public String getUserProfileField() {
        return userProfileField;
    }

    public void setUserProfileField(String userProfileField) {
        this.userProfileField = userProfileField;
    }

    public String getSearchCompare() {
        return searchCompare;
    }

    public void setSearchCompare(String searchCompare) {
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
