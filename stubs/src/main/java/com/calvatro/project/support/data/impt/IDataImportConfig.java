package com.calvatro.project.support.data.impt;

import java.util.Map;

/**
 * Stand-in for the import framework's per-type settings, used when an import is started by type
 * alone: the column mapping and the insert SQL that handlers may use.
 */
public interface IDataImportConfig {

    /** Sheet header to field, in column order; empty when the type has none. */
    Map<String, String> getColNameMapping(String importType);

    /** The type's insert SQL, or null. */
    String getInsertSql(String importType);
}
