package com.calvatro.project.support.data.expt;

import com.calvatro.project.support.data.DataContext;
import com.calvatro.project.support.data.model.DataExportParam;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the export framework's context of one run: its export type, input, row limit and
 * outcome, with the shared values of {@link DataContext}.
 */
public class ExportContext extends DataContext {

    private final String exportType;
    private final DataExportParam dataExportParam;
    private final int maxRows;
    private final DataExportResult result = new DataExportResult();

    public ExportContext(String exportType, DataExportParam dataExportParam, int maxRows, ExecutorService asyncExecutor) {
        super(asyncExecutor);
        this.exportType = exportType;
        this.dataExportParam = dataExportParam;
        this.maxRows = maxRows;
    }

    public String getExportType() {
        return exportType;
    }

    public DataExportParam getDataExportParam() {
        return dataExportParam;
    }

    /** The most rows the file may hold (0: no limit). */
    public int getMaxRows() {
        return maxRows;
    }

    public DataExportResult getResult() {
        return result;
    }
}
