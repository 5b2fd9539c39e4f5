package com.calvatro.project.support.data.impt;

import com.calvatro.project.support.data.model.ExcelMsg;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the import framework's outcome of a run: the uploaded sheet, the parsed rows and
 * their count, the handler's row messages, and the name of the file that lists failed rows.
 */
public class DataImportResult {

    private final String filename;
    private final byte[] source;
    private volatile List<?> data = Collections.emptyList();
    private volatile int total;
    private volatile List<ExcelMsg> errors = Collections.emptyList();

    public DataImportResult(String filename, byte[] source) {
        this.filename = filename;
        this.source = source;
    }

    /** The name of the failed-rows file. */
    public String getFilename() {
        return filename;
    }

    /** The rows handed to the handler (a handler may have removed some). */
    public List<?> getData() {
        return data;
    }

    /** How many rows were parsed. */
    public int getTotal() {
        return total;
    }

    public List<ExcelMsg> getErrors() {
        return errors;
    }

    public boolean hasError() {
        return !errors.isEmpty();
    }

    byte[] getSource() {
        return source;
    }

    void setData(List<?> data) {
        this.data = data;
        this.total = data.size();
    }

    void setErrors(List<ExcelMsg> errors) {
        this.errors = errors == null ? Collections.emptyList() : errors;
    }
}
