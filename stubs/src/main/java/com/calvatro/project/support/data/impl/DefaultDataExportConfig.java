package com.calvatro.project.support.data.impl;

import com.calvatro.db.jdbc.JdbcDao;
import com.calvatro.project.component.cache.ProjectCacheManager;
import com.calvatro.project.support.data.expt.IDataExportConfig;

import java.util.Map;

/**
 * Stand-in for the export framework's settings in the misc database: table data_export_config
 * (created if missing), one row a pool and export_type, col_name_mapping a JSON object of field
 * to column header, select_sql the type's select SQL.
 */
public class DefaultDataExportConfig extends JdbcDataConfig implements IDataExportConfig {

    public DefaultDataExportConfig(String pool, JdbcDao jdbcDao, ProjectCacheManager cacheManager) {
        super(pool, jdbcDao, cacheManager, "data_export_config", "export_type", "select_sql");
    }

    @Override
    public Map<String, String> getColNameMapping(String exportType) {
        return colNameMapping(exportType);
    }

    @Override
    public String getSelectSql(String exportType) {
        return sql(exportType);
    }
}
