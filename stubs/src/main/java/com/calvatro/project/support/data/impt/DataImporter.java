package com.calvatro.project.support.data.impt;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.project.support.data.model.DataImportItem;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.model.ISheetRow;
import com.calvatro.util.excel.Excels;
import com.calvatro.util.excel.parser.ExcelParseConfig;
import com.calvatro.util.excel.parser.ExcelParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;

/**
 * Stand-in for the import framework's importer: reads an uploaded sheet (first sheet, first row
 * the headers) and runs an import handler on its rows, on the executor, with the handler's hooks
 * around it; or just parses a sheet. Handlers are found among the context's
 * IAsyncDataImportHandler beans by import type.
 */
public class DataImporter implements ApplicationContextAware {

    private static final Logger LOGGER = LoggerFactory.getLogger(DataImporter.class);
    private static final String ROW_KEY = "_row";

    private final boolean checkColNameMapping;
    private final IDataImportConfig dataImportConfig;
    private final int maxRows;
    private final ExecutorService asyncExecutor;
    private ApplicationContext applicationContext;

    private DataImporter(Builder builder) {
        this.checkColNameMapping = builder.checkColNameMapping;
        this.dataImportConfig = builder.dataImportConfig;
        this.maxRows = builder.maxRows;
        this.asyncExecutor = builder.asyncExecutor;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Starts an import of the given type, with the column mapping and insert SQL of the type's
     * config (an insert SQL already in the input is kept).
     */
    public ImportContext importData(String importType, DataImportParam dataImportParam) throws Exception {
        IAsyncDataImportHandler<?> handler = findHandler(importType);
        ExcelParseConfig cfg = new ExcelParseConfig();
        dataImportConfig.getColNameMapping(importType).forEach(cfg::mapColName);
        if (dataImportParam.getInsertSql() == null) {
            dataImportParam.setInsertSql(dataImportConfig.getInsertSql(importType));
        }
        return importData(handler, cfg, dataImportParam);
    }

    /**
     * Starts an import: reads the upload, runs the aware's beforeImport here, and the parse, the
     * handler and the other hooks on the executor, in the caller's sign-in context. The returned
     * context holds what beforeImport set (such as "task").
     */
    public <T> ImportContext importData(IAsyncDataImportHandler<T> handler, ExcelParseConfig cfg, DataImportParam dataImportParam)
            throws Exception {
        byte[] source = readUpload(dataImportParam);
        DataImportResult result = new DataImportResult(DataImportHelper.errorFileName(dataImportParam.getFilename()), source);
        ImportContext ctx = new ImportContext(handler.getImportType(), dataImportParam, result, asyncExecutor);
        IAsyncDataImportAware<T> aware = handler.getAsyncDataImportAware();
        aware.beforeImport(ctx);
        Class<T> rowType = rowTypeOf(handler);
        Map<String, String> signIn = SystemContext.getContextMap();
        asyncExecutor.execute(() -> {
            SystemContext.setContextMap(signIn);
            List<T> data = null;
            try {
                data = parse(rowType, cfg, source, dataImportParam.getFilename());
                result.setData(data);
                aware.onImport(ctx, Optional.of(data));
                result.setErrors(handler.importData(data, dataImportParam));
                if (result.hasError()) {
                    aware.onError(ctx, Optional.of(data));
                } else {
                    aware.afterImport(ctx, Optional.of(data));
                }
            } catch (Exception e) {
                LOGGER.error("Import {} failed", handler.getImportType(), e);
                ctx.setException(e);
                try {
                    aware.onError(ctx, Optional.ofNullable(data));
                } catch (Exception onError) {
                    LOGGER.error("Import {}: onError failed", handler.getImportType(), onError);
                }
            } finally {
                SystemContext.clean();
            }
        });
        return ctx;
    }

    /** Parses the upload into beans of the type, here and now. */
    public <T> List<T> importDataSync(Class<T> type, ExcelParseConfig cfg, DataImportParam dataImportParam) throws Exception {
        return parse(type, cfg, readUpload(dataImportParam), dataImportParam.getFilename());
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> parse(Class<T> rowType, ExcelParseConfig cfg, byte[] source, String filename) throws IOException {
        cfg.setCheckColNameMapping(checkColNameMapping);
        if (cfg.getMaxDataRows() <= 0 && maxRows > 0) {
            cfg.setMaxDataRows(maxRows);
        }
        try (ExcelParser parser = Excels.newExcelParser(new ByteArrayInputStream(source), DataImportHelper.fileType(filename))) {
            if (rowType != DataImportItem.class) {
                if (cfg.getRowNoField() == null && ISheetRow.class.isAssignableFrom(rowType)) {
                    cfg.mapRowNo("row");
                }
                return parser.parse2Bean(cfg, rowType);
            }
            boolean ownRowKey = cfg.getRowNoField() == null;
            if (ownRowKey) {
                cfg.mapRowNo(ROW_KEY);
            }
            List<T> items = new ArrayList<>();
            for (Map<String, Object> values : parser.parse2Map(cfg)) {
                Object row = ownRowKey ? values.remove(ROW_KEY) : values.get(cfg.getRowNoField());
                items.add((T) new DataImportItem(values, (Integer) row));
            }
            return items;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> rowTypeOf(IAsyncDataImportHandler<T> handler) {
        Class<?> type = ResolvableType.forClass(ClassUtils.getUserClass(handler))
                .as(IAsyncDataImportHandler.class).resolveGeneric(0);
        return (Class<T>) (type == null || type == Object.class ? DataImportItem.class : type);
    }

    private IAsyncDataImportHandler<?> findHandler(String importType) {
        Map<String, IAsyncDataImportHandler> handlers = applicationContext.getBeansOfType(IAsyncDataImportHandler.class);
        Map<String, IAsyncDataImportHandler<?>> byType = new HashMap<>();
        handlers.values().forEach(handler -> byType.put(handler.getImportType(), handler));
        IAsyncDataImportHandler<?> handler = byType.get(importType);
        if (handler == null) {
            throw new IllegalArgumentException("No import handler for type " + importType);
        }
        return handler;
    }

    private static byte[] readUpload(DataImportParam dataImportParam) throws IOException {
        if (dataImportParam.getInputStream() == null) {
            throw new IllegalArgumentException("No file to import");
        }
        try (InputStream in = dataImportParam.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Stand-in for the importer's builder.
     */
    public static final class Builder {

        private boolean checkColNameMapping;
        private IDataImportConfig dataImportConfig;
        private int maxRows;
        private ExecutorService asyncExecutor;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        /** True refuses a sheet that lacks a mapped header. */
        public Builder checkColNameMapping(boolean checkColNameMapping) {
            this.checkColNameMapping = checkColNameMapping;
            return this;
        }

        public Builder dataImportConfig(IDataImportConfig dataImportConfig) {
            this.dataImportConfig = dataImportConfig;
            return this;
        }

        /** The data rows a sheet may have when its parse config sets no limit (0: none). */
        public Builder maxRows(int maxRows) {
            this.maxRows = maxRows;
            return this;
        }

        public Builder asyncExecutor(ExecutorService asyncExecutor) {
            this.asyncExecutor = asyncExecutor;
            return this;
        }

        public DataImporter build() {
            return new DataImporter(this);
        }
    }
}
