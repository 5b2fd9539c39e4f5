package com.calvatro.project.support.data.impl;

import com.calvatro.project.support.data.IDataStorage;
import com.calvatro.project.support.data.expt.DataExportResult;
import com.calvatro.project.support.data.expt.DataExporter;
import com.calvatro.project.support.data.expt.ExportContext;
import com.calvatro.project.support.data.expt.IAsyncDataExportHandler;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.util.excel.exporter.ExcelExportConfig;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Stand-in for the export framework's base of task exports: writes the handler's pages to a
 * temporary xlsx and keeps it in the handler's storage under the input's file name. A handler
 * gives its rows by overriding one of the two listExportData methods.
 */
public abstract class DataTaskExportHandler<T> implements IAsyncDataExportHandler<T> {

    @Override
    public List<T> listExportData(int start, int limit, DataExportParam dataExportParam) throws Exception {
        return listExportData(start, limit, Optional.ofNullable(dataExportParam));
    }

    /** The page of rows; with neither listExportData overridden the export is empty. */
    public List<T> listExportData(int start, int limit, Optional<DataExportParam> dataExportParam) throws Exception {
        return Collections.emptyList();
    }

    protected abstract IDataStorage getDataStorage();

    @Override
    public void exportData(ExportContext ctx, ExcelExportConfig cfg) throws Exception {
        DataExportParam param = ctx.getDataExportParam();
        File file = File.createTempFile("data-export-", ".xlsx");
        try {
            long total;
            try (OutputStream os = Files.newOutputStream(file.toPath())) {
                total = DataExporter.writePages((start, limit) -> listExportData(start, limit, param), cfg, os, ctx.getMaxRows());
            }
            String url;
            try (InputStream in = Files.newInputStream(file.toPath())) {
                url = getDataStorage().save(param.getFilename(), in);
            }
            DataExportResult result = ctx.getResult();
            result.setTotal(total);
            result.setFilename(param.getFilename());
            result.setFileUrl(url);
        } finally {
            Files.deleteIfExists(file.toPath());
        }
    }
}
