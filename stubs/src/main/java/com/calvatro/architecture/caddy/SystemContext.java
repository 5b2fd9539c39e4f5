package com.calvatro.architecture.caddy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in context (sign-in is not rebuilt): the company, operator and domain of
 * the current thread, as {@link SystemContextFilter} takes them from the request headers or a job
 * sets them, with defaults from the settings (crm.context.*).
 */
public final class SystemContext {

    public static final String COMPANY_ID = "companyId";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String CHANNEL_CODE = "channelCode";
    public static final String PLATFORM_ID = "platformId";

    private static final ThreadLocal<Map<String, String>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    private static final Map<String, String> DEFAULTS = new HashMap<>();

    private SystemContext() {
    }

    public static String get(String key) {
        String value = CONTEXT.get().get(key);
        return value != null ? value : DEFAULTS.get(key);
    }

    public static void set(String key, String value) {
        if (value == null) {
            CONTEXT.get().remove(key);
        } else {
            CONTEXT.get().put(key, value);
        }
    }

    public static Long getCompanyId() {
        String value = get(COMPANY_ID);
        return value != null ? Long.valueOf(value) : null;
    }

    public static void setCompanyId(Long companyId) {
        set(COMPANY_ID, companyId == null ? null : companyId.toString());
    }

    public static void setContextMap(Map<String, String> context) {
        CONTEXT.set(context == null ? new HashMap<>() : new HashMap<>(context));
    }

    public static Map<String, String> getContextMap() {
        return new HashMap<>(CONTEXT.get());
    }

    public static void clean() {
        CONTEXT.remove();
    }

    public static void setDefault(String key, String value) {
        if (value != null) {
            DEFAULTS.put(key, value);
        }
    }
}
