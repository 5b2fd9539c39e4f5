package com.calvatro.project.component.log;

import com.calvatro.project.component.log.appender.AbstractLogAppender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's log manager: hands a log record to the appenders of its type; a
 * failed write is logged and does not reach the caller.
 */
@Component
public class LogManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(LogManager.class);

    private static volatile ObjectProvider<AbstractLogAppender<?>> appenders;

    public LogManager(ObjectProvider<AbstractLogAppender<?>> appenders) {
        LogManager.appenders = appenders;
    }

    @SuppressWarnings("unchecked")
    public static void append(Object log) {
        if (appenders == null) {
            return;
        }
        appenders.orderedStream().filter(a -> a.accepts(log)).forEach(appender -> {
            try {
                ((AbstractLogAppender<Object>) appender).append(log);
            } catch (Exception e) {
                LOGGER.error("log append failed", e);
            }
        });
    }
}
