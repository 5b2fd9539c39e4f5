/*
 * The @Primary data source feeds the primary transaction manager and the MyBatis session factory,
 * and the mapper scanner reaches that factory by its bean name as text. The misc data source is
 * bound from its own prefix and reaches only the JdbcDao and transaction manager that ask for it
 * by qualifier. The three document stores share the one MongoTemplate and differ only in their
 * document class.
 */
package com.calvatro.crm.config;

import com.calvatro.crm.model.guide.config.VcoolineApiConfig;
import com.calvatro.crm.model.guide.dto.WechatMomentQueryMDTO;
import com.calvatro.crm.model.guide.po.WechatMomentMPO;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;
import com.calvatro.crm.model.guide.po.WechatSendMessageQueryPO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordQueryMPO;
import com.calvatro.db.jdbc.JdbcDao;
import com.calvatro.db.mybatis.MapperScannerConfigurer;
import com.github.pagehelper.PageInterceptor;
import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sql.DataSource;

import mongor.Database;

import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.type.JdbcType;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Primary;
import org.springframework.core.env.Environment;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The program's persistence and execution wiring: the main data source (spring.datasource.*) with
 * its MyBatis session (mapper XML under mybatis/, log mappers aside), PageHelper and the mapper
 * scan of the business; the misc data source (crm.misc.jdbc.*) of the import and export tasks;
 * the xxl-job executor (xxl.job.executor.*) that runs the @JobHandler beans; the WeChat device API
 * settings (vcooline.*); the document stores of the node records, moments and chat messages; the
 * shared asyncExecutor. The AOP proxy of a bean is exposed to AopContext, whose currentProxy() the
 * flow engine calls.
 */
@org.springframework.context.annotation.Configuration
@EnableAspectJAutoProxy(exposeProxy = true)
@EnableAsync
@EnableTransactionManagement
public class CrmConfiguration {

    @Bean
    @Primary
    public DataSource dataSource(DataSourceProperties properties) {
        return properties.initializeDataSourceBuilder().build();
    }

    @Bean
    @Primary
    public DataSourceTransactionManager crmTxManage(DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    @Bean
    @Primary
    public SqlSessionFactoryBean sqlSessionFactory(DataSource dataSource) throws Exception {
        Configuration configuration = new Configuration();
        // Lets columns such as company_id fill properties such as companyId without result maps.
        configuration.setMapUnderscoreToCamelCase(true);
        // Binds null parameters as JDBC NULL instead of MyBatis's default OTHER type.
        configuration.setJdbcTypeForNull(JdbcType.NULL);
        PageInterceptor pageInterceptor = new PageInterceptor();
        Properties pageProperties = new Properties();
        // PageHelper writes page queries in MySQL LIMIT syntax.
        pageProperties.setProperty("helperDialect", "mysql");
        pageInterceptor.setProperties(pageProperties);

        SqlSessionFactoryBean bean = new SqlSessionFactoryBean();
        bean.setDataSource(dataSource);
        bean.setConfiguration(configuration);
        bean.setPlugins(pageInterceptor);
        // Takes every mapper XML under mybatis/ on any classpath entry, then drops each resource
        // whose description contains mybatis/log/, so a file under mybatis/log/ is not registered
        // with this session.
        bean.setMapperLocations(Arrays.stream(new PathMatchingResourcePatternResolver().getResources("classpath*:mybatis/**/*.xml"))
                .filter(r -> !String.valueOf(r.getDescription()).contains("mybatis/log/")).toArray(Resource[]::new));
        return bean;
    }

    /**
     * Static, so it can be created without first creating this configuration class; the bean name
     * given below must stay equal to the method name sqlSessionFactory.
     */
    @Bean
    public static MapperScannerConfigurer mapperScannerConfigurer() {
        MapperScannerConfigurer configurer = new MapperScannerConfigurer();
        configurer.setSqlSessionFactoryBeanName("sqlSessionFactory");
        configurer.setBasePackage("com.calvatro.crm.business.mapper");
        return configurer;
    }

    /**
     * The properties under crm.misc.jdbc are bound onto the built data source; since it is not
     * primary, it is injected only where it is asked for by the name miscDataSource.
     */
    @Bean
    @ConfigurationProperties(prefix = "crm.misc.jdbc")
    public DataSource miscDataSource() {
        return DataSourceBuilder.create().build();
    }

    @Bean
    public JdbcDao miscJdbcDao(@Qualifier("miscDataSource") DataSource miscDataSource) {
        return new JdbcDao(miscDataSource);
    }

    @Bean
    public DataSourceTransactionManager miscTransactionManager(@Qualifier("miscDataSource") DataSource miscDataSource) {
        return new DataSourceTransactionManager(miscDataSource);
    }

    /**
     * When unset, the port falls back to 9999 and log retention to 7 days, while appname and
     * logpath stay null; the tests move the port to 9997.
     */
    @Bean
    public XxlJobSpringExecutor xxlJobExecutor(Environment environment) {
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAppName(environment.getProperty("xxl.job.executor.appname"));
        executor.setPort(environment.getProperty("xxl.job.executor.port", Integer.class, 9999));
        executor.setLogPath(environment.getProperty("xxl.job.executor.logpath"));
        executor.setLogRetentionDays(environment.getProperty("xxl.job.executor.logretentiondays", Integer.class, 7));
        return executor;
    }

    @Bean
    @ConfigurationProperties(prefix = "vcooline")
    public VcoolineApiConfig vcoolineApiConfig() {
        return new VcoolineApiConfig();
    }

    @Bean
    public Database<MktTaskNodeRecordMPO, MktTaskNodeRecordQueryMPO> nodeRecordDatabase(MongoTemplate mongoTemplate) {
        return new Database<>(MktTaskNodeRecordMPO.class, mongoTemplate);
    }

    @Bean
    public Database<WechatMomentMPO, WechatMomentQueryMDTO> momentDatabase(MongoTemplate mongoTemplate) {
        return new Database<>(WechatMomentMPO.class, mongoTemplate);
    }

    @Bean
    public Database<WechatSendMessagePO, WechatSendMessageQueryPO> wechatMessageDatabase(MongoTemplate mongoTemplate) {
        return new Database<>(WechatSendMessagePO.class, mongoTemplate);
    }

    /**
     * Fixed at twice the available processors, e.g. 8 threads on a 4-core host; shutdown on
     * context close still runs tasks already queued but takes no new ones.
     */
    @Bean(destroyMethod = "shutdown")
    public ExecutorService asyncExecutor() {
        return Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    }
}
