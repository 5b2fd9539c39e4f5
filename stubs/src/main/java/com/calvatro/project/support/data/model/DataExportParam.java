package com.calvatro.project.support.data.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the export framework's input: the file name to produce, the caller's parameters
 * for the handler (never null), and the select SQL of the export type's config.
 */
public class DataExportParam {

    private final String filename;
    private Map<String, Object> parameters = new HashMap<>();
    private String selectSql;

    public DataExportParam(String filename) {
        this.filename = filename;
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

    public String getSelectSql() {
        return selectSql;
    }

    public void setSelectSql(String selectSql) {
        this.selectSql = selectSql;
    }
}
