package com.calvatro.project.support.data.expt;

import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.util.excel.exporter.ExcelExportConfig;

import java.util.List;

/**
 * Stand-in for the export framework's handler of one export type: gives the rows page by page and
 * turns them into the stored file of a run.
 */
public interface IAsyncDataExportHandler<T> {

    /** The rows from offset start, at most limit of them; fewer than limit ends the export. */
    List<T> listExportData(int start, int limit, DataExportParam dataExportParam) throws Exception;

    /** Writes every page to an xlsx, stores it and records the file and row count in the result. */
    void exportData(ExportContext ctx, ExcelExportConfig cfg) throws Exception;

    /** The hooks of the export's run (the task record). */
    IAsyncDataExportAware getAsyncDataExportAware();

    String getExportType();
}
