package com.calvatro.project.component.log.appender;

import org.springframework.core.ResolvableType;

/**
 * Stand-in for the platform's log appender: writes the log records of type T.
 */
public abstract class AbstractLogAppender<T> {

    public abstract void append(T log) throws Exception;

    public boolean accepts(Object log) {
        Class<?> type = ResolvableType.forClass(getClass()).as(AbstractLogAppender.class).getGeneric(0).resolve();
        return type != null && type.isInstance(log);
    }
}
