package com.calvatro.project.support.data.impt;

import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.model.ExcelMsg;

import java.util.List;

import org.springframework.util.ClassUtils;

/**
 * Stand-in for the import framework's handler of one import type: takes the rows of an uploaded
 * sheet (beans of T, or DataImportItem) and returns the messages of the rows it refused.
 */
public interface IAsyncDataImportHandler<T> {

    List<ExcelMsg> importData(List<T> data, DataImportParam dataImportParam) throws Exception;

    /**
     * Saves rows that have passed the handler's own checks; the framework calls only
     * {@link #importData}, so a handler that uses this step implements it.
     */
    default List<ExcelMsg> doImport(List<T> data, DataImportParam dataImportParam) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " has no doImport");
    }

    /** The hooks of the import's run (the task record, or the handler's own). */
    IAsyncDataImportAware<T> getAsyncDataImportAware();

    /** The type a handler is found by; by default the simple name of its class. */
    default String getImportType() {
        return ClassUtils.getUserClass(this).getSimpleName();
    }
}
