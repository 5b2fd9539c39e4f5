package com.calvatro.project.support.data.model;

import com.calvatro.util.excel.Excels;
import com.calvatro.util.value.ValueUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the export framework's untyped row: a map of field to value with typed getters.
 */
public class DataExportItem extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public static DataExportItem of(Map<String, Object> values) {
        DataExportItem item = new DataExportItem();
        if (values != null) {
            item.putAll(values);
        }
        return item;
    }

    public String getString(String key) {
        return Excels.toText(get(key));
    }

    public Integer getInteger(String key) {
        return ValueUtils.convert(get(key), Integer.class);
    }

    public Date getDate(String key) {
        return Excels.toDate(get(key));
    }
}
