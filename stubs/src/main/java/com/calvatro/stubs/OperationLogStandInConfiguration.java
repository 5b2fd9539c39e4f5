package com.calvatro.stubs;

import golog.annotation.LogOperation;
import golog.plugin.LogOperationInterceptor;

import javax.sql.DataSource;

import org.springframework.aop.Advisor;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.core.Ordered;

/**
 * Joins the operation log stand-in to the program: calls of methods annotated
 * {@link LogOperation} are recorded in the operation log ({@link golog.plugin.LogQueryFacade}).
 * The advice wraps the WithTx transaction, so an operation is recorded once it has committed.
 */
@AutoConfiguration
public class OperationLogStandInConfiguration {

    @Bean
    public static Advisor operationLogAdvisor(ObjectProvider<DataSource> dataSource) {
        DefaultPointcutAdvisor advisor = new DefaultPointcutAdvisor(
                AnnotationMatchingPointcut.forMethodAnnotation(LogOperation.class),
                new LogOperationInterceptor(dataSource::getObject));
        advisor.setOrder(Ordered.LOWEST_PRECEDENCE - 1);
        return advisor;
    }
}
