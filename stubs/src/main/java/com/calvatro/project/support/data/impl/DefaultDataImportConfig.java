package com.calvatro.project.support.data.impl;

import com.calvatro.db.jdbc.JdbcDao;
import com.calvatro.project.component.cache.ProjectCacheManager;
import com.calvatro.project.support.data.impt.IDataImportConfig;

import java.util.Map;

/**
 * Stand-in for the import framework's settings in the misc database: table data_import_config
 * (created if missing), one row a pool and import_type, col_name_mapping a JSON object of sheet
 * header to field, insert_sql the type's insert SQL.
 */
public class DefaultDataImportConfig extends JdbcDataConfig implements IDataImportConfig {

    public DefaultDataImportConfig(String pool, JdbcDao jdbcDao, ProjectCacheManager cacheManager) {
        super(pool, jdbcDao, cacheManager, "data_import_config", "import_type", "insert_sql");
    }

    @Override
    public Map<String, String> getColNameMapping(String importType) {
        return colNameMapping(importType);
    }

    @Override
    public String getInsertSql(String importType) {
        return sql(importType);
    }
}
