package com.calvatro.stubs;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.project.support.cache.DictUtils;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;

/**
 * Joins the stand-ins in stubs/ to the program: the config-centre stand-ins read the Spring
 * environment, and the sign-in stand-in takes its default company from the settings.
 */
@AutoConfiguration
public class StandInConfiguration implements EnvironmentAware {

    @Override
    public void setEnvironment(Environment environment) {
        DictUtils.setEnvironment(environment);
        SystemContext.setDefaultCompanyId(environment.getProperty("crm.context.company-id", Long.class));
    }
}
