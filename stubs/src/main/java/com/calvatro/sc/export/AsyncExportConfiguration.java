package com.calvatro.sc.export;

import com.calvatro.db.jdbc.JdbcDao;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.support.data.IDataStorage;
import com.calvatro.project.support.data.expt.IDataExportConfig;
import com.calvatro.sc.export.dao.AsyncTaskDao;
import com.calvatro.util.value.ValueUtils;

import java.util.concurrent.ExecutorService;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the async export service's client wiring: the task store and the manager on the
 * misc database, the data framework's export config and storage, and the shared asyncExecutor;
 * the row limit is the page setting export.maxRows (200000 when unset).
 */
@Configuration
public class AsyncExportConfiguration {

    @Bean
    public AsyncTaskDao asyncTaskDao(@Qualifier("miscJdbcDao") JdbcDao miscJdbcDao) {
        return new AsyncTaskDao(miscJdbcDao);
    }

    @Bean
    public AsyncExportManager asyncExportManager(AsyncTaskDao asyncTaskDao, @Qualifier("miscJdbcDao") JdbcDao miscJdbcDao,
                                                 IDataExportConfig dataExportConfig, IDataStorage dataStorage,
                                                 @Qualifier("asyncExecutor") ExecutorService asyncExecutor,
                                                 PageInfoManager pageInfoManager, ApplicationContext applicationContext) {
        AsyncExportManager manager = new AsyncExportManager(asyncTaskDao, miscJdbcDao, dataExportConfig, dataStorage, asyncExecutor,
                ValueUtils.ifNull(pageInfoManager.getByKey("export.maxRows", Integer.class), 200000), applicationContext);
        AsyncExportManager.setInstance(manager);
        return manager;
    }
}
