package com.calvatro.util.excel;

import com.calvatro.util.excel.exporter.ExcelExporter;
import com.calvatro.util.excel.parser.ExcelParser;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Stand-in for the Excel utility's entry point, on Apache POI: streaming exporters, parsers, and
 * the one way cell and row values become text and dates.
 */
public final class Excels {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    private static final String[] DATE_PATTERNS = {DATE_TIME, "yyyy-MM-dd HH:mm", DATE, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    private Excels() {
    }

    /** An exporter that keeps at most windowSize rows of a sheet in memory and flushes the rest. */
    public static ExcelExporter newExcelExporterForBigData(int windowSize) {
        return new ExcelExporter(new SXSSFWorkbook(windowSize));
    }

    /** A parser over the workbook in the stream, read as the given file type. */
    public static ExcelParser newExcelParser(InputStream in, ExcelFileType fileType) throws IOException {
        return new ExcelParser(fileType == ExcelFileType.XLS ? new HSSFWorkbook(in) : new XSSFWorkbook(in));
    }

    /**
     * The value of a cell: null for a missing, blank or error cell; a Date for a date-formatted
     * number; otherwise its text, trimmed (numbers without exponent or trailing zeros).
     */
    public static Object getCellValue(Cell cell) {
        if (cell == null) {
            return null;
        }
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type) {
            case STRING:
                String text = cell.getStringCellValue().trim();
                return text.isEmpty() ? null : text;
            case NUMERIC:
                if (DateUtil.isCellDateFormatted(cell)) {
                    return cell.getDateCellValue();
                }
                return toText(cell.getNumericCellValue());
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            default:
                return null;
        }
    }

    /** A cell's value as text (see {@link #getCellValue(Cell)}). */
    public static String getCellText(Cell cell) {
        return toText(getCellValue(cell));
    }

    /**
     * A value as sheet text: dates as yyyy-MM-dd HH:mm:ss (yyyy-MM-dd at midnight), numbers in
     * plain notation, anything else by toString.
     */
    public static String toText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date || value instanceof LocalDateTime || value instanceof LocalDate) {
            Date date = toDate(value);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            boolean midnight = cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0
                    && cal.get(Calendar.SECOND) == 0;
            return new SimpleDateFormat(midnight ? DATE : DATE_TIME).format(date);
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
            return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }

    /**
     * A value as a Date: dates and java.time dates as they are, numbers as epoch milliseconds,
     * text in one of the patterns yyyy-MM-dd HH:mm:ss, yyyy-MM-dd HH:mm, yyyy-MM-dd, yyyy/MM/dd
     * HH:mm:ss, yyyy/MM/dd.
     */
    public static Date toDate(Object value) {
        if (value == null || value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof LocalDateTime) {
            return Date.from(((LocalDateTime) value).atZone(ZoneId.systemDefault()).toInstant());
        }
        if (value instanceof LocalDate) {
            return Date.from(((LocalDate) value).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        throw new IllegalArgumentException("Not a date: " + text);
    }
}
