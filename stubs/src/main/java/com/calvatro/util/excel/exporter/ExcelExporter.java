package com.calvatro.util.excel.exporter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Stand-in for the Excel utility's exporter: a streaming xlsx workbook whose sheets are filled
 * through sheet writers and then written out once.
 */
public class ExcelExporter {

    private final SXSSFWorkbook workbook;
    private final List<ExcelSheetWriter> writers = new ArrayList<>();

    public ExcelExporter(SXSSFWorkbook workbook) {
        this.workbook = workbook;
    }

    /** A writer on a new sheet (Sheet1, Sheet2, ...) set up by the config. */
    public ExcelSheetWriter getSheetWriter(ExcelExportConfig cfg) {
        SXSSFSheet sheet = workbook.createSheet("Sheet" + (writers.size() + 1));
        if (cfg.getSheetRandomAccessWindowSize() != null) {
            sheet.setRandomAccessWindowSize(cfg.getSheetRandomAccessWindowSize());
        }
        if (cfg.isAutoSizeColumn()) {
            sheet.trackAllColumnsForAutoSizing();
        }
        ExcelSheetWriter writer = new ExcelSheetWriter(sheet, cfg);
        writers.add(writer);
        return writer;
    }

    /**
     * Writes the workbook to the stream (left open) and frees the workbook and its temporary
     * files; the exporter is done afterwards.
     */
    public void export(OutputStream os) throws IOException {
        try {
            for (ExcelSheetWriter writer : writers) {
                writer.autoSizeColumns();
            }
            workbook.write(os);
        } finally {
            workbook.close();
            workbook.dispose();
        }
    }
}
