package com.calvatro.util.excel.parser;

import com.calvatro.util.excel.Excels;
import com.calvatro.util.value.ValueUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for the Excel utility's parser: reads the first sheet of a workbook, its first row as
 * headers and every later non-blank row as one record (a map of field to value, or a bean).
 * Values are text, or Date for date cells, converted to a bean property's type.
 */
public class ExcelParser implements Closeable {

    private final Workbook workbook;

    public ExcelParser(Workbook workbook) {
        this.workbook = workbook;
    }

    /** One map a row: field to value (String or Date, absent cells null), in header order. */
    public List<Map<String, Object>> parse2Map(ExcelParseConfig cfg) {
        List<Map<String, Object>> records = new ArrayList<>();
        if (workbook.getNumberOfSheets() == 0) {
            return records;
        }
        Sheet sheet = workbook.getSheetAt(0);
        Row header = sheet.getRow(0);
        if (header == null) {
            return records;
        }
        if (cfg.getMaxRows() > 0 && sheet.getLastRowNum() + 1 > cfg.getMaxRows()) {
            throw new IllegalArgumentException("表格行数超过上限" + cfg.getMaxRows());
        }
        Map<String, String> mapping = cfg.getColNameMapping();
        List<String> fields = new ArrayList<>();
        List<String> headers = new ArrayList<>();
        for (int c = 0; c < Math.max(header.getLastCellNum(), 0); c++) {
            String text = Excels.getCellText(header.getCell(c));
            headers.add(text);
            fields.add(text == null ? null : mapping.isEmpty() ? text : mapping.get(text));
        }
        if (cfg.isCheckColNameMapping()) {
            List<String> missing = new ArrayList<>();
            mapping.keySet().stream().filter(name -> !headers.contains(name)).forEach(missing::add);
            if (!missing.isEmpty()) {
                throw new IllegalArgumentException("表格缺少列：" + String.join(",", missing));
            }
        }
        for (int r = 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null) {
                continue;
            }
            Map<String, Object> record = new LinkedHashMap<>();
            boolean blank = true;
            for (int c = 0; c < fields.size(); c++) {
                Object value = Excels.getCellValue(row.getCell(c));
                blank &= value == null;
                if (fields.get(c) != null) {
                    record.put(fields.get(c), value);
                }
            }
            if (blank) {
                continue;
            }
            if (cfg.getMaxDataRows() > 0 && records.size() >= cfg.getMaxDataRows()) {
                throw new IllegalArgumentException("数据行数超过上限" + cfg.getMaxDataRows());
            }
            if (cfg.getRowNoField() != null) {
                record.put(cfg.getRowNoField(), r + 1);
            }
            records.add(record);
        }
        return records;
    }

    /** One bean a row; a field without a writable property of that name is left out. */
    public <T> List<T> parse2Bean(ExcelParseConfig cfg, Class<T> type) {
        List<T> beans = new ArrayList<>();
        for (Map<String, Object> record : parse2Map(cfg)) {
            T bean = BeanUtils.instantiateClass(type);
            BeanWrapper wrapper = new BeanWrapperImpl(bean);
            for (Map.Entry<String, Object> entry : record.entrySet()) {
                if (entry.getValue() != null && wrapper.isWritableProperty(entry.getKey())) {
                    Class<?> target = wrapper.getPropertyType(entry.getKey());
                    try {
                        wrapper.setPropertyValue(entry.getKey(), convert(entry.getValue(), target));
                    } catch (RuntimeException e) {
                        Object rowNo = cfg.getRowNoField() == null ? null : record.get(cfg.getRowNoField());
                        throw new IllegalArgumentException((rowNo == null ? "" : "第" + rowNo + "行") + "字段"
                                + entry.getKey() + "的值“" + Excels.toText(entry.getValue()) + "”格式错误", e);
                    }
                }
            }
            beans.add(bean);
        }
        return beans;
    }

    @Override
    public void close() throws IOException {
        workbook.close();
    }

    private static Object convert(Object value, Class<?> target) {
        if (target == null || target.isInstance(value)) {
            return value;
        }
        if (target == String.class) {
            return Excels.toText(value);
        }
        if (Date.class.isAssignableFrom(target)) {
            return Excels.toDate(value);
        }
        return ValueUtils.convert(value, target);
    }
}
