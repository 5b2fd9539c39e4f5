package com.calvatro.util.excel.exporter;

import com.calvatro.util.excel.Excels;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for the Excel utility's sheet writer: appends rows (beans or maps) under a header row.
 * The columns are the config's mapped fields, or else the fields of the first row written (map
 * keys, or bean properties in declaration order).
 */
public class ExcelSheetWriter {

    private final Sheet sheet;
    private final ExcelExportConfig cfg;
    private final Map<String, CellStyle> styles = new HashMap<>();
    private List<String> fields;
    private int nextRow;

    public ExcelSheetWriter(Sheet sheet, ExcelExportConfig cfg) {
        this.sheet = sheet;
        this.cfg = cfg;
        if (!cfg.getColNameMapping().isEmpty()) {
            fields = new ArrayList<>(cfg.getColNameMapping().keySet());
            writeHeader(new ArrayList<>(cfg.getColNameMapping().values()));
        }
    }

    /** Appends the rows; null rows are skipped. */
    public void writeData(List<?> rows) {
        if (rows == null) {
            return;
        }
        for (Object data : rows) {
            if (data == null) {
                continue;
            }
            if (fields == null) {
                fields = fieldsOf(data);
                writeHeader(fields);
            }
            Row row = sheet.createRow(nextRow++);
            BeanWrapper bean = data instanceof Map ? null : new BeanWrapperImpl(data);
            for (int i = 0; i < fields.size(); i++) {
                String field = fields.get(i);
                Object value;
                if (bean == null) {
                    value = ((Map<?, ?>) data).get(field);
                } else {
                    value = bean.isReadableProperty(field) ? bean.getPropertyValue(field) : null;
                }
                writeCell(row.createCell(i), field, value);
            }
        }
    }

    void autoSizeColumns() {
        if (cfg.isAutoSizeColumn() && fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                sheet.autoSizeColumn(i);
            }
        }
    }

    private void writeHeader(List<String> headers) {
        Row row = sheet.createRow(nextRow++);
        for (int i = 0; i < headers.size(); i++) {
            row.createCell(i).setCellValue(headers.get(i));
        }
    }

    private void writeCell(Cell cell, String field, Object value) {
        if (value != null) {
            if (!cfg.isDefaultStringType() && value instanceof Number) {
                cell.setCellValue(((Number) value).doubleValue());
            } else if (!cfg.isDefaultStringType() && value instanceof Boolean) {
                cell.setCellValue((Boolean) value);
            } else {
                cell.setCellValue(Excels.toText(value));
            }
        }
        BiConsumer<CellStyle, Cell> styler = cfg.getColStyles().get(field);
        if (styler != null) {
            CellStyle style = styles.get(field);
            if (style == null) {
                style = sheet.getWorkbook().createCellStyle();
                styler.accept(style, cell);
                styles.put(field, style);
            }
            cell.setCellStyle(style);
        }
    }

    private static List<String> fieldsOf(Object data) {
        if (data instanceof Map) {
            List<String> keys = new ArrayList<>();
            ((Map<?, ?>) data).keySet().forEach(key -> keys.add(String.valueOf(key)));
            return keys;
        }
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> type = data.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            hierarchy.add(0, type);
        }
        Set<String> names = new LinkedHashSet<>();
        for (Class<?> type : hierarchy) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(data.getClass(), field.getName());
                    if (pd != null && pd.getReadMethod() != null) {
                        names.add(field.getName());
                    }
                }
            }
        }
        return new ArrayList<>(names);
    }
}
