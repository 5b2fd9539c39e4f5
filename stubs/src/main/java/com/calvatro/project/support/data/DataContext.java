package com.calvatro.project.support.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the data framework's context of one import or export run: named values that the
 * run's hooks share (such as the task under "task"), the executor the run uses, and the error
 * that stopped it.
 */
public abstract class DataContext {

    private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<>());
    private final ExecutorService asyncExecutor;
    private volatile Exception exception;

    protected DataContext(ExecutorService asyncExecutor) {
        this.asyncExecutor = asyncExecutor;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public <T> T get(String key, Class<T> type) {
        return type.cast(values.get(key));
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public ExecutorService getAsyncExecutor() {
        return asyncExecutor;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
