package com.calvatro.project.support.data.expt;

import java.util.Map;

/**
 * Stand-in for the export framework's per-type settings, used when an export is started by type
 * alone: the columns and the select SQL that handlers may use.
 */
public interface IDataExportConfig {

    /** Field to column header, in column order; empty when the type has none. */
    Map<String, String> getColNameMapping(String exportType);

    /** The type's select SQL, or null. */
    String getSelectSql(String exportType);
}
