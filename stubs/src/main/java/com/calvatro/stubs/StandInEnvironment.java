package com.calvatro.stubs;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.project.support.cache.DictUtils;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * Hands the Spring environment, as the program starts, to the stand-ins that read settings: the
 * config centre (OccPropertiesLoaderUtils, DictUtils) and the sign-in defaults (crm.context.*).
 */
public class StandInEnvironment implements EnvironmentPostProcessor {

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        OccPropertiesLoaderUtils.setEnvironment(environment);
        DictUtils.setEnvironment(environment);
        SystemContext.setDefault(SystemContext.COMPANY_ID, environment.getProperty("crm.context.company-id"));
        SystemContext.setDefault(SystemContext.USER_ID, environment.getProperty("crm.context.user-id"));
        SystemContext.setDefault(SystemContext.USER_NAME, environment.getProperty("crm.context.user-name"));
    }
}
