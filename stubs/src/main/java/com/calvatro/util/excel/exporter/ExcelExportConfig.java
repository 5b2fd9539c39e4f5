package com.calvatro.util.excel.exporter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;

/**
 * Stand-in for the Excel utility's export settings of one sheet: which fields become columns
 * under which headers (in mapping order; with no mapping, every field of the rows), column styles,
 * the streaming window, column auto-size (on by default) and whether every value is written as
 * text (on by default).
 */
public class ExcelExportConfig {

    private final Map<String, String> colNameMapping = new LinkedHashMap<>();
    private final Map<String, BiConsumer<CellStyle, Cell>> colStyles = new LinkedHashMap<>();
    private Integer sheetRandomAccessWindowSize;
    private boolean autoSizeColumn = true;
    private boolean defaultStringType = true;

    /** Writes the field under the given header. */
    public ExcelExportConfig mapColName(String field, String header) {
        colNameMapping.put(field, header);
        return this;
    }

    /**
     * Styles the field's cells: the consumer shapes a style made once for the column, given the
     * column's first cell.
     */
    public ExcelExportConfig mapColStyle(String field, BiConsumer<CellStyle, Cell> styler) {
        colStyles.put(field, styler);
        return this;
    }

    /** The rows of the sheet kept in memory while writing; older rows go to disk. */
    public ExcelExportConfig withSheetRandomAccessWindowSize(int windowSize) {
        this.sheetRandomAccessWindowSize = windowSize;
        return this;
    }

    public void setAutoSizeColumn(boolean autoSizeColumn) {
        this.autoSizeColumn = autoSizeColumn;
    }

    /** False writes numbers as numeric cells and booleans as boolean cells; other values stay text. */
    public void setDefaultStringType(boolean defaultStringType) {
        this.defaultStringType = defaultStringType;
    }

    public Map<String, String> getColNameMapping() {
        return Collections.unmodifiableMap(colNameMapping);
    }

    public Map<String, BiConsumer<CellStyle, Cell>> getColStyles() {
        return Collections.unmodifiableMap(colStyles);
    }

    public Integer getSheetRandomAccessWindowSize() {
        return sheetRandomAccessWindowSize;
    }

    public boolean isAutoSizeColumn() {
        return autoSizeColumn;
    }

    public boolean isDefaultStringType() {
        return defaultStringType;
    }
}
