package com.calvatro.application.common;

import com.calvatro.architecture.caddy.SystemContext;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the platform's application thread pool: a fixed pool whose tasks run with the
 * sign-in context ({@link SystemContext}) of the thread that handed them in.
 */
public class ThreadPoolExecutor extends java.util.concurrent.ThreadPoolExecutor {

    public ThreadPoolExecutor(int size) {
        super(size, size, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory());
    }

    @Override
    public void execute(Runnable command) {
        Map<String, String> context = SystemContext.getContextMap();
        super.execute(() -> {
            SystemContext.setContextMap(context);
            try {
                command.run();
            } finally {
                SystemContext.clean();
            }
        });
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "app-pool-" + count.incrementAndGet());
        }
    }
}
