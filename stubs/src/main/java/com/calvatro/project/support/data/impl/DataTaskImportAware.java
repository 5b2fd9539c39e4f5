package com.calvatro.project.support.data.impl;

import com.calvatro.project.support.data.IDataStorage;
import com.calvatro.project.support.data.impt.DataImportHelper;
import com.calvatro.project.support.data.impt.DataImportResult;
import com.calvatro.project.support.data.impt.IAsyncDataImportAware;
import com.calvatro.project.support.data.impt.ImportContext;
import com.calvatro.project.support.data.model.ExcelMsg;
import com.calvatro.project.support.data.task.DataTask;
import com.calvatro.project.support.data.task.DataTaskManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the import framework's task hooks: records the import as a task (put in the
 * context under "task"), its row count, and its end: success; refused rows, with the file of
 * failed rows kept in the storage; or the error that stopped it.
 */
public class DataTaskImportAware<T> implements IAsyncDataImportAware<T> {

    private static final Logger LOGGER = LoggerFactory.getLogger(DataTaskImportAware.class);

    private final DataTaskManager dataTaskManager;
    private IDataStorage dataStorage;

    public DataTaskImportAware(DataTaskManager dataTaskManager) {
        this.dataTaskManager = dataTaskManager;
    }

    public void setDataStorage(IDataStorage dataStorage) {
        this.dataStorage = dataStorage;
    }

    @Override
    public void beforeImport(ImportContext ctx) {
        ctx.set("task", dataTaskManager.createTask(DataTask.TYPE_IMPORT, ctx.getImportType(), ctx.getDataImportParam().getFilename()));
    }

    @Override
    public void onImport(ImportContext ctx, Optional<List<T>> data) {
        DataTask task = (DataTask) ctx.get("task");
        task.setTotalCount(ctx.getResult().getTotal());
        dataTaskManager.update(task);
    }

    @Override
    public void afterImport(ImportContext ctx, Optional<List<T>> data) {
        DataTask task = (DataTask) ctx.get("task");
        task.setStatus(DataTask.STATUS_SUCCESS);
        task.setTotalCount(ctx.getResult().getTotal());
        task.setSuccessCount(ctx.getResult().getTotal());
        task.setFailedCount(0);
        dataTaskManager.update(task);
    }

    @Override
    public void onError(ImportContext ctx, Optional<List<T>> data) {
        DataTask task = (DataTask) ctx.get("task");
        DataImportResult result = ctx.getResult();
        task.setTotalCount(result.getTotal());
        if (ctx.getException() == null && result.hasError()) {
            int failed = (int) result.getErrors().stream().map(ExcelMsg::getRow).distinct().count();
            task.setStatus(DataTask.STATUS_PARTLY_FAILED);
            task.setFailedCount(failed);
            // what the handler kept of the other rows is its own affair (some keep none when a row fails)
            task.setSuccessCount(null);
            task.setMessage(failed + "行导入失败");
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                DataImportHelper.writeErrorFile(result, os, false);
                task.setResultFile(dataStorage.save(result.getFilename(), new ByteArrayInputStream(os.toByteArray())));
                task.setResultFileName(result.getFilename());
            } catch (Exception e) {
                LOGGER.error("Could not keep the failed rows of import task {}", task.getId(), e);
                task.setMessage(task.getMessage() + "，失败数据文件生成失败");
            }
        } else {
            Exception e = ctx.getException();
            task.setStatus(DataTask.STATUS_FAILED);
            task.setMessage(e == null || e.getMessage() == null ? "导入失败" : e.getMessage());
        }
        dataTaskManager.update(task);
    }
}
