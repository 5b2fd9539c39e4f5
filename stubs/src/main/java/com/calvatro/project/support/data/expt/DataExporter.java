package com.calvatro.project.support.data.expt;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.util.excel.Excels;
import com.calvatro.util.excel.exporter.ExcelExportConfig;
import com.calvatro.util.excel.exporter.ExcelExporter;
import com.calvatro.util.excel.exporter.ExcelSheetWriter;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Stand-in for the export framework's exporter: runs an export handler on the executor, with its
 * hooks around it, into a stored xlsx; or writes pages straight to a stream. Handlers are found
 * among the context's IAsyncDataExportHandler beans by export type.
 */
public class DataExporter implements ApplicationContextAware {

    /** Rows asked for a page. */
    public static final int PAGE_SIZE = 1000;

    private static final Logger LOGGER = LoggerFactory.getLogger(DataExporter.class);

    private final IDataExportConfig dataExportConfig;
    private final int maxRows;
    private final ExecutorService asyncExecutor;
    private ApplicationContext applicationContext;

    private DataExporter(Builder builder) {
        this.dataExportConfig = builder.dataExportConfig;
        this.maxRows = builder.maxRows;
        this.asyncExecutor = builder.asyncExecutor;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Starts an export of the given type, with the columns and select SQL of the type's config (a
     * select SQL already in the input is kept).
     */
    public ExportContext exportData(String exportType, DataExportParam dataExportParam) throws Exception {
        IAsyncDataExportHandler<?> handler = applicationContext.getBeansOfType(IAsyncDataExportHandler.class).values().stream()
                .filter(candidate -> exportType.equals(candidate.getExportType())).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No export handler for type " + exportType));
        ExcelExportConfig cfg = new ExcelExportConfig();
        dataExportConfig.getColNameMapping(exportType).forEach(cfg::mapColName);
        if (dataExportParam.getSelectSql() == null) {
            dataExportParam.setSelectSql(dataExportConfig.getSelectSql(exportType));
        }
        return exportData(handler, cfg, dataExportParam);
    }

    /**
     * Starts an export: runs the aware's beforeExport here, and the handler's export and the other
     * hooks on the executor, in the caller's sign-in context. The returned context holds what
     * beforeExport set (such as "task").
     */
    public ExportContext exportData(IAsyncDataExportHandler<?> handler, ExcelExportConfig cfg, DataExportParam dataExportParam)
            throws Exception {
        ExportContext ctx = new ExportContext(handler.getExportType(), dataExportParam, maxRows, asyncExecutor);
        IAsyncDataExportAware aware = handler.getAsyncDataExportAware();
        aware.beforeExport(ctx);
        Map<String, String> signIn = SystemContext.getContextMap();
        asyncExecutor.execute(() -> {
            SystemContext.setContextMap(signIn);
            try {
                handler.exportData(ctx, cfg);
                aware.afterExport(ctx);
            } catch (Exception e) {
                LOGGER.error("Export {} failed", handler.getExportType(), e);
                ctx.setException(e);
                try {
                    aware.onError(ctx);
                } catch (Exception onError) {
                    LOGGER.error("Export {}: onError failed", handler.getExportType(), onError);
                }
            } finally {
                SystemContext.clean();
            }
        });
        return ctx;
    }

    /** Writes the fetched pages as an xlsx to the stream (left open), here and now. */
    public DataExportResult exportDataSync(DataPageFetcher fetcher, ExcelExportConfig cfg, OutputStream os) throws Exception {
        DataExportResult result = new DataExportResult();
        result.setTotal(writePages(fetcher, cfg, os, maxRows));
        return result;
    }

    /**
     * Writes pages of {@link #PAGE_SIZE} rows as an xlsx to the stream (left open) until a page
     * comes short or maxRows (0: no limit) rows are written; returns the rows written.
     */
    public static long writePages(DataPageFetcher fetcher, ExcelExportConfig cfg, OutputStream os, int maxRows) throws Exception {
        ExcelExporter exporter = Excels.newExcelExporterForBigData(PAGE_SIZE);
        ExcelSheetWriter writer = exporter.getSheetWriter(cfg);
        int total = 0;
        while (maxRows <= 0 || total < maxRows) {
            List<?> page = fetcher.fetch(total, PAGE_SIZE);
            if (page == null || page.isEmpty()) {
                break;
            }
            if (maxRows > 0 && total + page.size() > maxRows) {
                page = page.subList(0, maxRows - total);
            }
            writer.writeData(page);
            total += page.size();
            if (page.size() < PAGE_SIZE) {
                break;
            }
        }
        exporter.export(os);
        return total;
    }

    /**
     * Stand-in for the exporter's builder.
     */
    public static final class Builder {

        private IDataExportConfig dataExportConfig;
        private int maxRows;
        private ExecutorService asyncExecutor;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder dataExportConfig(IDataExportConfig dataExportConfig) {
            this.dataExportConfig = dataExportConfig;
            return this;
        }

        /** The most rows an export writes (0: no limit). */
        public Builder maxRows(int maxRows) {
            this.maxRows = maxRows;
            return this;
        }

        public Builder asyncExecutor(ExecutorService asyncExecutor) {
            this.asyncExecutor = asyncExecutor;
            return this;
        }

        public DataExporter build() {
            return new DataExporter(this);
        }
    }
}
