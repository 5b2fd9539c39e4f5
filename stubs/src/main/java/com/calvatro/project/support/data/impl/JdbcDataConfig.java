package com.calvatro.project.support.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.calvatro.db.jdbc.JdbcDao;
import com.calvatro.project.component.cache.ProjectCacheManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.util.StreamUtils;

/**
 * Stand-in for the data framework's per-type settings in the misc database: one row a pool and
 * type, with a JSON object of column names and an SQL text; read rows are cached for a minute.
 * The program's own rows come from the script db/&lt;table&gt;.sql on the class path (REPLACE INTO).
 */
abstract class JdbcDataConfig {

    private static final int CACHE_SECONDS = 60;

    /** Stand-in for the settings of one type: its column mapping and SQL. */
    static final class Entry {
        private final Map<String, String> colNameMapping;
        private final String sql;

        Entry(Map<String, String> colNameMapping, String sql) {
            this.colNameMapping = colNameMapping;
            this.sql = sql;
        }
    }

    private final String pool;
    private final JdbcDao jdbcDao;
    private final ProjectCacheManager cacheManager;
    private final String table;
    private final String typeColumn;
    private final String sqlColumn;

    JdbcDataConfig(String pool, JdbcDao jdbcDao, ProjectCacheManager cacheManager, String table, String typeColumn, String sqlColumn) {
        this.pool = pool;
        this.jdbcDao = jdbcDao;
        this.cacheManager = cacheManager;
        this.table = table;
        this.typeColumn = typeColumn;
        this.sqlColumn = sqlColumn;
        jdbcDao.getJdbcTemplate().getJdbcOperations().execute("CREATE TABLE IF NOT EXISTS " + table + " ("
                + "id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, "
                + "pool VARCHAR(64) NOT NULL, "
                + typeColumn + " VARCHAR(64) NOT NULL, "
                + "col_name_mapping TEXT NULL, "
                + sqlColumn + " TEXT NULL, "
                + "UNIQUE KEY uk_" + table + " (pool, " + typeColumn + ")"
                + ") ENGINE=InnoDB DEFAULT CHARSET=utf8mb4");
        ClassPathResource rows = new ClassPathResource("db/" + table + ".sql");
        if (rows.exists() && hasStatement(rows)) {
            ResourceDatabasePopulator populator = new ResourceDatabasePopulator(rows);
            populator.setSqlScriptEncoding("UTF-8");
            populator.execute(((JdbcTemplate) jdbcDao.getJdbcTemplate().getJdbcOperations()).getDataSource());
        }
    }

    private static boolean hasStatement(ClassPathResource script) {
        try {
            return StreamUtils.copyToString(script.getInputStream(), StandardCharsets.UTF_8).lines()
                    .anyMatch(line -> !line.trim().isEmpty() && !line.trim().startsWith("--"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    Map<String, String> colNameMapping(String type) {
        return entry(type).colNameMapping;
    }

    String sql(String type) {
        return entry(type).sql;
    }

    private Entry entry(String type) {
        String key = table + ":" + pool + ":" + type;
        Entry entry = (Entry) cacheManager.get(key);
        if (entry == null) {
            List<Map<String, Object>> rows = jdbcDao.getJdbcTemplate().queryForList(
                    "SELECT col_name_mapping, " + sqlColumn + " FROM " + table + " WHERE pool = :pool AND " + typeColumn + " = :type",
                    new MapSqlParameterSource("pool", pool).addValue("type", type));
            Map<String, String> mapping = new LinkedHashMap<>();
            String sql = null;
            if (!rows.isEmpty()) {
                Object json = rows.get(0).get("col_name_mapping");
                if (json != null && !json.toString().trim().isEmpty()) {
                    JSONObject object = JSON.parseObject(json.toString(), Feature.OrderedField);
                    object.forEach((name, value) -> mapping.put(name, value == null ? null : value.toString()));
                }
                Object text = rows.get(0).get(sqlColumn);
                sql = text == null ? null : text.toString();
            }
            entry = new Entry(Collections.unmodifiableMap(mapping), sql);
            cacheManager.put(key, entry, CACHE_SECONDS);
        }
        return entry;
    }
}
