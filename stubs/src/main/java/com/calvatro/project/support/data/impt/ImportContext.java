package com.calvatro.project.support.data.impt;

import com.calvatro.project.support.data.DataContext;
import com.calvatro.project.support.data.model.DataImportParam;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the import framework's context of one run: its import type, input and outcome,
 * with the shared values of {@link DataContext}.
 */
public class ImportContext extends DataContext {

    private final String importType;
    private final DataImportParam dataImportParam;
    private final DataImportResult result;

    public ImportContext(String importType, DataImportParam dataImportParam, DataImportResult result, ExecutorService asyncExecutor) {
        super(asyncExecutor);
        this.importType = importType;
        this.dataImportParam = dataImportParam;
        this.result = result;
    }

    public String getImportType() {
        return importType;
    }

    public DataImportParam getDataImportParam() {
        return dataImportParam;
    }

    public DataImportResult getResult() {
        return result;
    }
}
