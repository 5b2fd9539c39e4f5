/*
 * Builds a persistence stack for log records that is kept apart from the main one. It has its own
 * DBCP data source, a transaction manager over it, and a MyBatis session factory that loads the
 * log mapper XML files. A mapper scanner binds that package's interfaces to the factory by bean
 * name. It also imports LogManager and scans the appender package, so appenders write through this
 * stack.
 */
package com.calvatro.crm.business.log;

import com.google.common.collect.Lists;
import com.calvatro.db.mybatis.MapperScannerConfigurer;
import com.calvatro.project.component.log.LogManager;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;
import com.calvatro.util.value.ValueUtils;

import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;

@Import(LogManager.class)
@ComponentScan("com.calvatro.crm.business.log.appender")
@Configuration
public class LogConfiguration {
    /**
     * Spring binds crm.jdbc.read.* onto the built BasicDataSource after this method returns, so a
     * url under that prefix would replace the one set here. ignoreInvalidFields lets startup
     * continue when a value fails to bind.
     */
    @ConfigurationProperties(prefix = "crm.jdbc.read", ignoreInvalidFields = true)
    @Bean(name = "logDataSource")
    public DataSource logDataSource() {
        return DataSourceBuilder.create().url(replaceHolder("crm.log.jdbc.write.url", String.class))
                .type(BasicDataSource.class).build();
    }

    @Bean
    public DataSourceTransactionManager logTransactionManager(@Qualifier("logDataSource")DataSource logDataSource) {
        return new DataSourceTransactionManager(logDataSource);
    }

    /**
     * Reads the raw property value and converts it to the requested type.
     */
    private static <T> T replaceHolder(String property, Class<T> type) {
        return ValueUtils.convert(OccPropertiesLoaderUtils.getValue(property), type);
    }

    @Bean
    public SqlSessionFactoryBean logSqlSessionFactoryBean(@Qualifier("logDataSource") DataSource dataSource) throws Exception {
        // sqlSessionFactory实现实现spring的sqlSessionFactoryBean,InitializingBean加载mapper
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();

        SqlSessionFactoryBean bean = new SqlSessionFactoryBean();
        bean.setDataSource(dataSource);
        bean.setTypeAliasesPackage("com.calvatro.crm.business.log.model");
        List<Resource> resources = Lists.newArrayList();
        // classpath*: searches every jar and directory on the classpath; when nothing matches, an
        // empty array is added and no mapper XML is loaded.
        resources.addAll(Arrays.asList(resolver.getResources("classpath*:mybatis/log/*Mapper.xml")));
        bean.setMapperLocations(resources.toArray(new Resource[resources.size()]));
        return bean;
    }

    /**
     * Static, so Spring can create this post-processing bean without first creating the
     * configuration instance.
     */
    @Bean
    public static MapperScannerConfigurer logScannerConfigurer() {
        MapperScannerConfigurer configurer = new MapperScannerConfigurer();
        // The factory is referenced by bean name, so renaming logSqlSessionFactoryBean would leave
        // the log mappers unbound.
        configurer.setSqlSessionFactoryBeanName("logSqlSessionFactoryBean");
        configurer.setBasePackage("com.calvatro.crm.business.log.mapper");
        return configurer;
    }
}
