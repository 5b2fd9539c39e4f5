package com.calvatro.architecture.caddy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in context (sign-in is not rebuilt): the company and operator of the
 * current thread, as the request filter or a job sets them, with the configured default company.
 */
public final class SystemContext {

    public static final String COMPANY_ID = "companyId";

    private static final ThreadLocal<Map<String, String>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    private static volatile Long defaultCompanyId;

    private SystemContext() {
    }

    public static Long getCompanyId() {
        String value = CONTEXT.get().get(COMPANY_ID);
        return value != null ? Long.valueOf(value) : defaultCompanyId;
    }

    public static void setCompanyId(Long companyId) {
        if (companyId == null) {
            CONTEXT.get().remove(COMPANY_ID);
        } else {
            CONTEXT.get().put(COMPANY_ID, companyId.toString());
        }
    }

    public static void setContextMap(Map<String, String> context) {
        CONTEXT.set(context == null ? new HashMap<>() : new HashMap<>(context));
    }

    public static void setDefaultCompanyId(Long companyId) {
        defaultCompanyId = companyId;
    }
}
