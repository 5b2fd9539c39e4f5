/*
 * Each method gives one bean; the two advisor beans act through Spring AOP proxies, and the async
 * configurer wraps each task it runs.
 */
package com.calvatro.stubs;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.architecture.caddy.SystemContextFilter;
import com.calvatro.project.component.cache.ProjectCacheManager;
import com.calvatro.project.support.base.controller.ControllerExceptionAdvice;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.soa.SoaExportController;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import ody.soa.SoaSdk;

import org.springframework.aop.Advisor;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.scheduling.annotation.AsyncConfigurer;
import org.springframework.transaction.TransactionManager;
import org.springframework.transaction.interceptor.NameMatchTransactionAttributeSource;
import org.springframework.transaction.interceptor.RollbackRuleAttribute;
import org.springframework.transaction.interceptor.RuleBasedTransactionAttribute;
import org.springframework.transaction.interceptor.TransactionInterceptor;

/**
 * Joins the stand-ins in stubs/ to the program: the config centre, cache and SOA client beans;
 * the SOA export endpoint; the sign-in stand-in takes each request's context from its headers and
 * an @Async method runs with its caller's context; web errors answer as the
 * platform does; and, as on the platform,
 * a service method whose name ends in WithTx runs in a transaction.
 */
@AutoConfiguration
@Import({ControllerExceptionAdvice.class, SoaExportController.class})
public class StandInConfiguration {

    @Bean
    public ConfigManager configManager(ConfigurableEnvironment environment) {
        return new ConfigManager(environment);
    }

    @Bean
    public PageInfoManager pageInfoManager(Environment environment) {
        return new PageInfoManager(environment);
    }

    @Bean
    public ProjectCacheManager projectCacheManager() {
        return new ProjectCacheManager();
    }

    @Bean
    public SoaSdk soaSdk() {
        return new SoaSdk();
    }

    @Bean
    public FilterRegistrationBean<SystemContextFilter> systemContextFilter() {
        return new FilterRegistrationBean<>(new SystemContextFilter());
    }

    @Bean
    public AsyncConfigurer signInContextAsyncConfigurer() {
        return new AsyncConfigurer() {
            @Override
            public Executor getAsyncExecutor() {
                SimpleAsyncTaskExecutor executor = new SimpleAsyncTaskExecutor();
                executor.setTaskDecorator(task -> {
                    // The context map is read on the calling thread when the task is handed over,
                    // then set on the thread that runs it.
                    Map<String, String> signIn = SystemContext.getContextMap();
                    return () -> {
                        SystemContext.setContextMap(signIn);
                        task.run();
                    };
                });
                return executor;
            }
        };
    }

    @Bean
    public static Advisor withTxAdvisor(TransactionManager transactionManager) {
        NameMatchTransactionAttributeSource source = new NameMatchTransactionAttributeSource();
        RuleBasedTransactionAttribute required = new RuleBasedTransactionAttribute();
        // Spring's default rolls back only on unchecked exceptions and errors; this rule makes
        // checked exceptions roll back too.
        required.setRollbackRules(Collections.singletonList(new RollbackRuleAttribute(Exception.class)));
        source.addTransactionalMethod("*WithTx", required);
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        pointcut.setExpression("execution(* com.calvatro.crm..*.*WithTx(..))");
        return new DefaultPointcutAdvisor(pointcut, new TransactionInterceptor(transactionManager, source));
    }
}
