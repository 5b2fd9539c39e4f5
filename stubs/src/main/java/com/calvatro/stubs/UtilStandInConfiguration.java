package com.calvatro.stubs;

import com.calvatro.application.common.ThreadPoolExecutor;
import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.project.component.cache.ProjectCacheManager;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.component.lock.LocalProjectLock;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;

/**
 * Joins the utility stand-ins to the program: the cache proxy (one {@link RedisCacheProxy} bean
 * serves the {@code BaseProxy} and {@code RedisCacheProxy} fields) on the in-process
 * {@link ProjectCacheManager}, the in-process key lock and the application thread pool.
 * Settings: crm.cache.default-seconds (lifetime of entries put without one, default 3600),
 * crm.thread-pool.size (default 8).
 */
@AutoConfiguration(after = StandInConfiguration.class)
public class UtilStandInConfiguration {

    @Bean
    public RedisCacheProxy redisCacheProxy(ProjectCacheManager projectCacheManager, Environment environment) {
        return new RedisCacheProxy(projectCacheManager,
                environment.getProperty("crm.cache.default-seconds", Integer.class, 3600));
    }

    @Bean
    public IProjectLock projectLock() {
        return new LocalProjectLock();
    }

    @Bean
    public ThreadPoolExecutor threadPoolExecutor(Environment environment) {
        return new ThreadPoolExecutor(environment.getProperty("crm.thread-pool.size", Integer.class, 8));
    }
}
