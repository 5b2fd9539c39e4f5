package com.calvatro.util.excel;

import java.util.Locale;

/**
 * Stand-in for the Excel utility's file types: the legacy binary format and the Office Open XML
 * format, told apart by the file name's extension.
 */
public enum ExcelFileType {

    XLS,
    XLSX;

    /** The type of a file name ending in .xls or .xlsx (any letter case); any other name is refused. */
    public static ExcelFileType getFileType(String filename) {
        String name = filename == null ? "" : filename.trim().toLowerCase(Locale.ROOT);
        if (name.endsWith(".xlsx")) {
            return XLSX;
        }
        if (name.endsWith(".xls")) {
            return XLS;
        }
        throw new IllegalArgumentException("Not an Excel file name: " + filename);
    }
}
