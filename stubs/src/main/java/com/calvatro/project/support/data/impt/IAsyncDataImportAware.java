package com.calvatro.project.support.data.impt;

import java.util.List;
import java.util.Optional;

/**
 * Stand-in for the import framework's hooks of a run: beforeImport in the caller's thread before
 * the run is handed to the executor; then, on the executor, onImport with the parsed rows and
 * afterImport on success, or onError when the handler refused rows or anything failed (rows
 * absent when parsing failed).
 */
public interface IAsyncDataImportAware<T> {

    void beforeImport(ImportContext ctx) throws Exception;

    void onImport(ImportContext ctx, Optional<List<T>> data) throws Exception;

    void afterImport(ImportContext ctx, Optional<List<T>> data) throws Exception;

    void onError(ImportContext ctx, Optional<List<T>> data) throws Exception;
}
