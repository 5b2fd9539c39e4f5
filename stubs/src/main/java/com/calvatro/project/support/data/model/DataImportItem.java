package com.calvatro.project.support.data.model;

import com.calvatro.util.excel.Excels;

import java.util.Map;

/**
 * Stand-in for the import framework's untyped row: the sheet's values by field (text, or Date for
 * date cells), which a handler may add to, and the row number.
 */
public class DataImportItem implements ISheetRow {

    private final Map<String, Object> map;
    private int row;

    public DataImportItem(Map<String, Object> map, int row) {
        this.map = map;
        this.row = row;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    /** The value as text (null when absent). */
    public String getString(String key) {
        return Excels.toText(map.get(key));
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public void setRow(int row) {
        this.row = row;
    }
}
