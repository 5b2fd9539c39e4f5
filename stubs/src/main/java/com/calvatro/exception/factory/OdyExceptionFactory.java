package com.calvatro.exception.factory;

import com.calvatro.exception.model.OdyBusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the platform's exception factory.
 */
public final class OdyExceptionFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(OdyExceptionFactory.class);

    private OdyExceptionFactory() {
    }

    public static OdyBusinessException businessException(String code, Object... args) {
        return new OdyBusinessException(code, args);
    }

    public static OdyBusinessException businessException(Throwable cause, String code, Object... args) {
        return new OdyBusinessException(cause, code, args);
    }

    public static void log(Throwable e) {
        LOGGER.error(e.getMessage(), e);
    }

    public static void log(Throwable e, String code, Object... args) {
        LOGGER.error(new OdyBusinessException(code, args).getMessage(), e);
    }
}
