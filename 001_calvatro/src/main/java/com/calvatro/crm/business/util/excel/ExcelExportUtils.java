package com.calvatro.crm.business.util.excel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Writes a list of rows into a new streaming Excel workbook: one sheet, a header row, then one
 * row per element.
 */
public final class ExcelExportUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private ExcelExportUtils() {
    }

    /**
     * A workbook whose columns are the entries of headMap (property name to header text) in the
     * map's order; each cell is the element's property of that name (the key's value where the
     * element is a map). A date is written as "yyyy-MM-dd HH:mm:ss", a number as a number, null as
     * an empty cell, anything else as its text.
     */
    public static SXSSFWorkbook getWorkbook(Map<String, String> headMap, List<?> dataList) {
        // Rows past the default window of 100 are flushed to temporary files, which stay until the
        // workbook is disposed.
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        Row header = sheet.createRow(0);
        int column = 0;
        for (String title : headMap.values()) {
            header.createCell(column++).setCellValue(title);
        }
        // For a null list, the sheet holds only the header row.
        if (dataList == null) {
            return workbook;
        }
        // SimpleDateFormat is not thread-safe, so one is made per call. It uses the JVM's default
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
        int rowIndex = 1;
        for (Object data : dataList) {
            Row row = sheet.createRow(rowIndex++);
            // For a map element, a missing key gives an empty cell. For a bean, a missing property
            // throws.
            BeanWrapperImpl bean = data instanceof Map ? null : new BeanWrapperImpl(data);
            column = 0;
            for (String property : headMap.keySet()) {
                Object value = bean == null ? ((Map<?, ?>) data).get(property) : bean.getPropertyValue(property);
                Cell cell = row.createCell(column++);
                if (value instanceof Date) {
                    cell.setCellValue(dateFormat.format((Date) value));
                } else if (value instanceof Number) {
                    // Every number becomes a double. Example: a long of 9007199254740993 is
                    // written as 9007199254740992.
                    cell.setCellValue(((Number) value).doubleValue());
                } else if (value != null) {
                    cell.setCellValue(value.toString());
                }
            }
        }
        return workbook;
    }
}
