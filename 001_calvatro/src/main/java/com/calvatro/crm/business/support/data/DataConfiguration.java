/*
 * Wires the asynchronous data import and export stack as Spring beans. The import and export
 * configs and the task read/write stores are built from the shared config pool, the misc JDBC DAO
 * and the cache manager. DataTaskManager joins the task read and write sides, and the import and
 * export aware beans track jobs through it. DataImporter and DataExporter run on the executor
 * named asyncExecutor, with row limits read from page settings, and DataTaskController is pulled
 * in by the import.
 */
package com.calvatro.crm.business.support.data;

import com.calvatro.architecture.odfs.upload.client.OdfsUploadClient;
import com.calvatro.db.jdbc.JdbcDao;
import com.calvatro.project.component.cache.ProjectCacheManager;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.support.data.IDataStorage;
import com.calvatro.project.support.data.expt.DataExporter;
import com.calvatro.project.support.data.expt.IAsyncDataExportAware;
import com.calvatro.project.support.data.expt.IDataExportConfig;
import com.calvatro.project.support.data.impl.DataTaskExportAware;
import com.calvatro.project.support.data.impl.DataTaskImportAware;
import com.calvatro.project.support.data.impl.DefaultDataExportConfig;
import com.calvatro.project.support.data.impl.DefaultDataImportConfig;
import com.calvatro.project.support.data.impl.OdfsDataStorage;
import com.calvatro.project.support.data.impt.DataImporter;
import com.calvatro.project.support.data.impt.IAsyncDataImportAware;
import com.calvatro.project.support.data.impt.IDataImportConfig;
import com.calvatro.project.support.data.task.DataTaskController;
import com.calvatro.project.support.data.task.DataTaskManager;
import com.calvatro.project.support.data.task.DefaultDataTaskRead;
import com.calvatro.project.support.data.task.DefaultDataTaskWrite;
import com.calvatro.project.support.data.task.IDataTaskRead;
import com.calvatro.project.support.data.task.IDataTaskWrite;
import com.calvatro.util.value.ValueUtils;

import java.util.concurrent.ExecutorService;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
@Import(DataTaskController.class)
public class DataConfiguration {

    @Bean
    public IDataImportConfig dataImportConfig(ConfigManager configManager, JdbcDao miscJdbcDao, ProjectCacheManager cacheManager) {
        return new DefaultDataImportConfig(configManager.getPool(), miscJdbcDao, cacheManager);
    }

    @Bean
    public IDataExportConfig dataExportConfig(ConfigManager configManager, JdbcDao miscJdbcDao, ProjectCacheManager cacheManager) {
        return new DefaultDataExportConfig(configManager.getPool(), miscJdbcDao, cacheManager);
    }

    @Bean
    public IDataTaskRead dataTaskRead(JdbcDao miscJdbcDao) {
        return new DefaultDataTaskRead(miscJdbcDao);
    }

    @Bean
    public IDataTaskWrite dataTaskWrite(JdbcDao miscJdbcDao, PlatformTransactionManager miscTransactionManager) {
        // Only the write side receives the transaction manager; the reader needs just the DAO.
        return new DefaultDataTaskWrite(miscJdbcDao, miscTransactionManager);
    }

    @Bean
    public DataTaskManager dataTaskManager(IDataTaskRead dataTaskRead, IDataTaskWrite dataTaskWrite, ConfigManager configManager) {
        // Combines the read and write stores with the config manager; both aware beans depend on
        // this one instance.
        return new DataTaskManager(dataTaskRead, dataTaskWrite, configManager);
    }

    @Bean
    public IDataStorage dataStorage(ConfigManager configManager) {
        return new OdfsDataStorage(OdfsUploadClient.getInstanceFromConfig(), configManager.getPool());
    }

    @Bean
    public IAsyncDataImportAware<?> dataImportAware(DataTaskManager dataTaskManager, IDataStorage dataStorage) {
        DataTaskImportAware<?> aware = new DataTaskImportAware<>(dataTaskManager);
        // Storage is attached only to the import aware; the export aware below gets none.
        aware.setDataStorage(dataStorage);
        return aware;
    }

    /**
     * Shares the asyncExecutor qualifier with the exporter, so imports and exports use the same
     * executor.
     */
    @Bean
    public DataImporter dataImporter(@Qualifier("asyncExecutor") ExecutorService asyncExecutor, PageInfoManager pageInfoManager,
                                     IDataImportConfig dataImportConfig) {
        // Column-name mapping checks are on. maxRows is the import.maxRows page setting, or 20000
        // when it is unset: a missing key gives 20000, and a value of 5000 gives 5000.
        return DataImporter.Builder.create().checkColNameMapping(true).dataImportConfig(dataImportConfig)
                .maxRows(ValueUtils.ifNull(pageInfoManager.getByKey("import.maxRows", Integer.class), 20000))
                .asyncExecutor(asyncExecutor).build();
    }

    @Bean
    public IAsyncDataExportAware dataExportAware(DataTaskManager dataTaskManager) {
        return new DataTaskExportAware(dataTaskManager);
    }

    @Bean
    public DataExporter dataExporter(@Qualifier("asyncExecutor") ExecutorService asyncExecutor, PageInfoManager pageInfoManager,
                                     IDataExportConfig dataExportConfig) {
        // Same pattern as the importer but without the column-name check; export.maxRows falls
        // back to 200000, ten times the import default.
        return DataExporter.Builder.create().dataExportConfig(dataExportConfig)
                .maxRows(ValueUtils.ifNull(pageInfoManager.getByKey("export.maxRows", Integer.class), 200000))
                .asyncExecutor(asyncExecutor).build();
    }
}
