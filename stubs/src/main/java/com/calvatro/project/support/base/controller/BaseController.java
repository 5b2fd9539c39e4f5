package com.calvatro.project.support.base.controller;

import com.calvatro.common.exception.SimpleBusinessException;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for the platform's controller base: argument checks that refuse a request with a
 * business error (see {@link ControllerExceptionAdvice}).
 */
public abstract class BaseController {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected void notNull(Object value) {
        if (value == null) {
            throw new SimpleBusinessException("parameter is required");
        }
    }

    protected void notEmpty(Collection<?> values) {
        if (values == null || values.isEmpty()) {
            throw new SimpleBusinessException("parameter is required");
        }
    }

    protected void fieldNotNull(Object value, String... fields) {
        notNull(value);
        BeanWrapperImpl wrapper = new BeanWrapperImpl(value);
        for (String field : fields) {
            if (wrapper.getPropertyValue(field) == null) {
                throw new SimpleBusinessException(field + " is required");
            }
        }
    }
}
