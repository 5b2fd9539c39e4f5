package com.calvatro.project.support.data.expt;

/**
 * Stand-in for the export framework's hooks of a run: beforeExport in the caller's thread before
 * the run is handed to the executor; then, on the executor, afterExport when the file is stored,
 * or onError when anything failed.
 */
public interface IAsyncDataExportAware {

    void beforeExport(ExportContext ctx) throws Exception;

    void afterExport(ExportContext ctx) throws Exception;

    void onError(ExportContext ctx) throws Exception;
}
