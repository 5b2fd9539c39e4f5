package com.calvatro.project.support.data.model;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the import framework's input: the uploaded sheet and its file name, the caller's
 * parameters for the handler (never null), and the insert SQL of the import type's config.
 */
public class DataImportParam {

    private final InputStream inputStream;
    private final String filename;
    private Map<String, Object> parameters;
    private String insertSql;

    public DataImportParam(InputStream inputStream, String filename, Map<String, Object> parameters) {
        this.inputStream = inputStream;
        this.filename = filename;
        setParameters(parameters);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getFilename() {
        return filename;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters == null ? new HashMap<>() : parameters;
    }

    public String getInsertSql() {
        return insertSql;
    }

    public void setInsertSql(String insertSql) {
        this.insertSql = insertSql;
    }
}
