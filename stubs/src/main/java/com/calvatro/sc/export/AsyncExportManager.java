package com.calvatro.sc.export;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.jdbc.JdbcDao;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.data.IDataStorage;
import com.calvatro.project.support.data.expt.DataExporter;
import com.calvatro.project.support.data.expt.DataPageFetcher;
import com.calvatro.project.support.data.expt.IDataExportConfig;
import com.calvatro.sc.export.dao.AsyncTaskDao;
import com.calvatro.sc.export.model.AsyncTaskPO;
import com.calvatro.util.excel.exporter.ExcelExportConfig;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ReflectionUtils;

/**
 * Stand-in for the async export service: an export is a task of the async list (table async_task)
 * that runs on the executor. Its template (map key "template_code") is the export type of the
 * data export config: its select_sql runs on the misc database with the JSON parameters (and
 * companyId) as named parameters, its col_name_mapping gives the columns; the xlsx goes to
 * storage and its URL becomes the task's download path. A select_sql of the form
 * {@code bean:<bean>.<method>} names a page fetcher instead: that bean's one-argument method is
 * called with the JSON parameters as its argument type, currentPage and itemsPerPage set, and
 * the listObj of the PageResult it answers is the page. The export runs as the requester.
 */
public class AsyncExportManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(AsyncExportManager.class);
    private static final String BEAN = "bean:";
    private static volatile AsyncExportManager instance;

    private final AsyncTaskDao asyncTaskDao;
    private final JdbcDao jdbcDao;
    private final IDataExportConfig dataExportConfig;
    private final IDataStorage dataStorage;
    private final ExecutorService asyncExecutor;
    private final int maxRows;
    private final ApplicationContext applicationContext;

    public AsyncExportManager(AsyncTaskDao asyncTaskDao, JdbcDao jdbcDao, IDataExportConfig dataExportConfig, IDataStorage dataStorage,
                              ExecutorService asyncExecutor, int maxRows, ApplicationContext applicationContext) {
        this.asyncTaskDao = asyncTaskDao;
        this.jdbcDao = jdbcDao;
        this.dataExportConfig = dataExportConfig;
        this.dataStorage = dataStorage;
        this.asyncExecutor = asyncExecutor;
        this.maxRows = maxRows;
        this.applicationContext = applicationContext;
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
        Map<String, String> signIn = SystemContext.getContextMap();
        asyncExecutor.execute(() -> {
            SystemContext.setContextMap(signIn);
            try {
                run(task);
            } finally {
                SystemContext.clean();
            }
        });
    }

    /** The pages of bean.method (a PageResult answer) for the export's parameters. */
    private DataPageFetcher beanPages(String fetcher, Map<String, Object> params) {
        int dot = fetcher.lastIndexOf('.');
        Object bean = applicationContext.getBean(fetcher.substring(0, dot));
        Method method = Arrays.stream(AopUtils.getTargetClass(bean).getMethods())
                .filter(m -> m.getName().equals(fetcher.substring(dot + 1)) && m.getParameterCount() == 1).findFirst()
                .orElseThrow(() -> new IllegalStateException("No page fetcher " + fetcher));
        return (start, limit) -> {
            params.put("currentPage", start / limit + 1);
            params.put("itemsPerPage", limit);
            Object arg = JSON.parseObject(JSON.toJSONString(params), method.getParameterTypes()[0]);
            PageResult<?> page = (PageResult<?>) ReflectionUtils.invokeMethod(method, bean, arg);
            return page == null ? null : page.getListObj();
        };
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
                    total = DataExporter.writePages(sql.startsWith(BEAN) ? beanPages(sql.substring(BEAN.length()), params)
                            : (start, limit) -> {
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
