package com.calvatro.architecture.trace.session;

import java.util.UUID;

/**
 * Stand-in for the platform's trace session: the trace ticket of the current thread, made on
 * first use.
 */
public final class TraceSession {

    private static final ThreadLocal<String> TICKET = ThreadLocal.withInitial(() -> UUID.randomUUID().toString().replace("-", ""));

    private TraceSession() {
    }

    public static String getTraceTicket() {
        return TICKET.get();
    }
}
