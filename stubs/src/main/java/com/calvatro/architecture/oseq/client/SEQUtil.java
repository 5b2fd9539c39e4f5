package com.calvatro.architecture.oseq.client;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the sequence service: ids unique in this process and increasing across restarts,
 * from the clock in milliseconds times 1000 plus a counter.
 */
public final class SEQUtil {

    private static final AtomicLong LAST = new AtomicLong();

    private SEQUtil() {
    }

    public static Long getUUID() {
        return LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000));
    }
}
