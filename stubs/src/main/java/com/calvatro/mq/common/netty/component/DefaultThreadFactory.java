package com.calvatro.mq.common.netty.component;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the MQ client's thread factory: named daemon threads, one numbered pool per
 * factory.
 */
public class DefaultThreadFactory implements ThreadFactory {

    private static final AtomicInteger POOL_SEQ = new AtomicInteger();

    private final AtomicInteger threadSeq = new AtomicInteger();
    private final String prefix;

    public DefaultThreadFactory() {
        this("pool");
    }

    public DefaultThreadFactory(String poolName) {
        this.prefix = poolName + "-" + POOL_SEQ.incrementAndGet() + "-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, prefix + threadSeq.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
