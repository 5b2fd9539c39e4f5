package com.calvatro.project.support.data.impt;

import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.model.ExcelMsg;
import com.calvatro.util.excel.ExcelFileType;
import com.calvatro.util.excel.Excels;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in for the import framework's helpers: the input of an uploaded file, and the failed-rows
 * file of a run.
 */
public final class DataImportHelper {

    private static final String MESSAGE_HEADER = "错误信息";

    private DataImportHelper() {
    }

    public static DataImportParam createDataImportParam(MultipartFile file, Map<String, Object> parameters) throws IOException {
        return new DataImportParam(file.getInputStream(), file.getOriginalFilename(), parameters);
    }

    /**
     * Writes an xlsx of the uploaded sheet's header and rows with a last column of each row's
     * messages: every row when allRows, else only the rows with messages. The stream is left open.
     */
    public static void writeErrorFile(DataImportResult result, OutputStream os, boolean allRows) throws IOException {
        Map<Integer, String> messages = result.getErrors().stream().collect(Collectors.groupingBy(ExcelMsg::getRow,
                LinkedHashMap::new, Collectors.mapping(ExcelMsg::getMsg, Collectors.joining("；"))));
        try (Workbook source = WorkbookFactory.create(new ByteArrayInputStream(result.getSource()));
             Workbook target = new XSSFWorkbook()) {
            Sheet from = source.getSheetAt(0);
            Sheet to = target.createSheet();
            Row header = from.getRow(0);
            int width = header == null ? 0 : Math.max(header.getLastCellNum(), 0);
            int next = 0;
            for (int r = 0; r <= from.getLastRowNum(); r++) {
                String message = r == 0 ? MESSAGE_HEADER : messages.remove(r + 1);
                if (r > 0 && message == null && !allRows) {
                    continue;
                }
                writeRow(to.createRow(next++), from.getRow(r), width, message);
            }
            // messages of rows that are not in the sheet (such as a whole-file message on row 0)
            for (String message : messages.values()) {
                writeRow(to.createRow(next++), null, width, message);
            }
            target.write(os);
        }
    }

    static String errorFileName(String filename) {
        String name = filename == null || filename.trim().isEmpty() ? "import" : filename.trim();
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name) + "_失败数据.xlsx";
    }

    static ExcelFileType fileType(String filename) {
        return filename == null ? ExcelFileType.XLSX : ExcelFileType.getFileType(filename);
    }

    private static void writeRow(Row to, Row from, int width, String message) {
        List<String> cells = new ArrayList<>();
        for (int c = 0; c < width; c++) {
            cells.add(from == null ? null : Excels.getCellText(from.getCell(c)));
        }
        cells.add(message);
        for (int c = 0; c < cells.size(); c++) {
            if (cells.get(c) != null) {
                to.createCell(c).setCellValue(cells.get(c));
            }
        }
    }
}
