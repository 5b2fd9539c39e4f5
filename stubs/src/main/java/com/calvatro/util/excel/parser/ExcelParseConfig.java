package com.calvatro.util.excel.parser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Excel utility's parse settings: which header (first row of the first sheet)
 * fills which field (with no mapping, every header names its own field), the field that receives
 * the row number, row limits (0: none), and whether every mapped header must be present.
 */
public class ExcelParseConfig {

    private final Map<String, String> colNameMapping = new LinkedHashMap<>();
    private String rowNoField;
    private int maxRows;
    private int maxDataRows;
    private boolean checkColNameMapping;

    /** The column under this header (compared trimmed) fills the field. */
    public ExcelParseConfig mapColName(String header, String field) {
        colNameMapping.put(header.trim(), field);
        return this;
    }

    /** The field receives the row's number as Excel shows it (the header is row 1). */
    public ExcelParseConfig mapRowNo(String field) {
        this.rowNoField = field;
        return this;
    }

    /** A sheet with more rows than this, header and blank rows included, is refused. */
    public ExcelParseConfig setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        return this;
    }

    /** A sheet with more non-blank data rows than this is refused. */
    public ExcelParseConfig setMaxDataRows(int maxDataRows) {
        this.maxDataRows = maxDataRows;
        return this;
    }

    /** True refuses a sheet that lacks a mapped header. */
    public ExcelParseConfig setCheckColNameMapping(boolean checkColNameMapping) {
        this.checkColNameMapping = checkColNameMapping;
        return this;
    }

    public Map<String, String> getColNameMapping() {
        return Collections.unmodifiableMap(colNameMapping);
    }

    public String getRowNoField() {
        return rowNoField;
    }

    public int getMaxRows() {
        return maxRows;
    }

    public int getMaxDataRows() {
        return maxDataRows;
    }

    public boolean isCheckColNameMapping() {
        return checkColNameMapping;
    }
}
