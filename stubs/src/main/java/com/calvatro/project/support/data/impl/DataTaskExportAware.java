package com.calvatro.project.support.data.impl;

import com.calvatro.project.support.data.expt.DataExportResult;
import com.calvatro.project.support.data.expt.ExportContext;
import com.calvatro.project.support.data.expt.IAsyncDataExportAware;
import com.calvatro.project.support.data.task.DataTask;
import com.calvatro.project.support.data.task.DataTaskManager;

/**
 * Stand-in for the export framework's task hooks: records the export as a task (put in the
 * context under "task") and its end: the stored file and row count, or the error that stopped it.
 */
public class DataTaskExportAware implements IAsyncDataExportAware {

    private final DataTaskManager dataTaskManager;

    public DataTaskExportAware(DataTaskManager dataTaskManager) {
        this.dataTaskManager = dataTaskManager;
    }

    @Override
    public void beforeExport(ExportContext ctx) {
        ctx.set("task", dataTaskManager.createTask(DataTask.TYPE_EXPORT, ctx.getExportType(), ctx.getDataExportParam().getFilename()));
    }

    @Override
    public void afterExport(ExportContext ctx) {
        DataTask task = (DataTask) ctx.get("task");
        DataExportResult result = ctx.getResult();
        task.setStatus(DataTask.STATUS_SUCCESS);
        task.setTotalCount((int) result.getTotal());
        task.setSuccessCount((int) result.getTotal());
        task.setFailedCount(0);
        task.setResultFile(result.getFileUrl());
        task.setResultFileName(result.getFilename());
        dataTaskManager.update(task);
    }

    @Override
    public void onError(ExportContext ctx) {
        DataTask task = (DataTask) ctx.get("task");
        Exception e = ctx.getException();
        task.setStatus(DataTask.STATUS_FAILED);
        task.setMessage(e == null || e.getMessage() == null ? "导出失败" : e.getMessage());
        dataTaskManager.update(task);
    }
}
