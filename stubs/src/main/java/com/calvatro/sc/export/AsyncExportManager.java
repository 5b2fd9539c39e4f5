package com.calvatro.sc.export;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.jdbc.JdbcDao;
import com.calvatro.project.support.data.IDataStorage;
import com.calvatro.project.support.data.expt.DataExporter;
import com.calvatro.project.support.data.expt.IDataExportConfig;
import com.calvatro.sc.export.dao.AsyncTaskDao;
import com.calvatro.sc.export.model.AsyncTaskPO;
import com.calvatro.util.excel.exporter.ExcelExportConfig;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the async export service: an export is a task of the async list (table async_task)
 * that runs on the executor. Its template (map key "template_code") is the export type of the
 * data export config: its select_sql runs on the misc database with the JSON parameters (and
 * companyId) as named parameters, its col_name_mapping gives the columns; the xlsx goes to
 * storage and its URL becomes the task's download path.
 */
public class AsyncExportManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(AsyncExportManager.class);
    private static volatile AsyncExportManager instance;

    private final AsyncTaskDao asyncTaskDao;
    private final JdbcDao jdbcDao;
    private final IDataExportConfig dataExportConfig;
    private final IDataStorage dataStorage;
    private final ExecutorService asyncExecutor;
    private final int maxRows;

    public AsyncExportManager(AsyncTaskDao asyncTaskDao, JdbcDao jdbcDao, IDataExportConfig dataExportConfig, IDataStorage dataStorage,
                              ExecutorService asyncExecutor, int maxRows) {
        this.asyncTaskDao = asyncTaskDao;
        this.jdbcDao = jdbcDao;
        this.dataExportConfig = dataExportConfig;
        this.dataStorage = dataStorage;
        this.asyncExecutor = asyncExecutor;
        this.maxRows = maxRows;
    }

    /** The program's manager (made by {@link AsyncExportConfiguration}). */
    public static AsyncExportManager getInstance() {
        AsyncExportManager manager = instance;
        if (manager == null) {
            throw new IllegalStateException("AsyncExportManager is not started");
        }
        return manager;
    }

    static void setInstance(AsyncExportManager manager) {
        instance = manager;
    }

    /**
     * Records an export of template maps["template_code"] for user maps["userId"] with the JSON
     * parameters, and runs it on the executor.
     */
    public void asyncExportExcel(Map<String, String> maps, String jsonParam) {
        AsyncTaskPO task = new AsyncTaskPO();
        task.setCompanyId(SystemContext.getCompanyId());
        task.setTaskType(maps.get("template_code"));
        task.setAsyncStatus(AsyncTaskPO.STATUS_WAITING);
        task.setParam(jsonParam);
        String userId = maps.get("userId");
        task.setCreateUserid(userId == null || userId.trim().isEmpty() ? null : Long.valueOf(userId.trim()));
        task.setCreateTime(new Date());
        task.setId(asyncTaskDao.add(task));
        asyncExecutor.execute(() -> run(task));
    }

    private void run(AsyncTaskPO task) {
        task.setAsyncStatus(AsyncTaskPO.STATUS_RUNNING);
        asyncTaskDao.update(task);
        try {
            String sql = dataExportConfig.getSelectSql(task.getTaskType());
            if (sql == null || sql.trim().isEmpty()) {
                throw new IllegalStateException("No export template " + task.getTaskType());
            }
            Map<String, Object> params = new HashMap<>();
            if (task.getParam() != null && !task.getParam().trim().isEmpty()) {
                params.putAll(JSON.parseObject(task.getParam()));
            }
            params.putIfAbsent("companyId", task.getCompanyId());
            ExcelExportConfig cfg = new ExcelExportConfig();
            cfg.setAutoSizeColumn(false);
            dataExportConfig.getColNameMapping(task.getTaskType()).forEach(cfg::mapColName);
            String pageSql = "SELECT * FROM (" + sql + ") export_rows LIMIT :exportOffset, :exportLimit";
            String filename = task.getTaskType() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".xlsx";
            File file = File.createTempFile("async-export-", ".xlsx");
            try {
                long total;
                try (OutputStream os = Files.newOutputStream(file.toPath())) {
                    total = DataExporter.writePages((start, limit) -> {
                        params.put("exportOffset", start);
                        params.put("exportLimit", limit);
                        return jdbcDao.getJdbcTemplate().queryForList(pageSql, params);
                    }, cfg, os, maxRows);
                }
                try (InputStream in = Files.newInputStream(file.toPath())) {
                    task.setDownPath(dataStorage.save(filename, in));
                }
                task.setRecords((int) total);
            } finally {
                Files.deleteIfExists(file.toPath());
            }
            task.setCreateFileTime(new Date());
            task.setAsyncStatus(AsyncTaskPO.STATUS_DONE);
        } catch (Exception e) {
            LOGGER.error("Async export {} failed", task.getId(), e);
            task.setAsyncStatus(AsyncTaskPO.STATUS_FAILED);
            String message = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
            task.setMessage(message.length() > 1000 ? message.substring(0, 1000) : message);
        }
        asyncTaskDao.update(task);
    }
}
