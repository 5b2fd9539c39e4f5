package com.calvatro.user.client.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;

/**
 * Stand-in for the user service's open API signature: the upper-case MD5 hex of the secret, the
 * parameters sorted by name as name and value (null values left out), the body, and the secret
 * again.
 */
public final class OpenAuthUtils {

    private OpenAuthUtils() {
    }

    public static String generateSign(Map<String, Object> params, String body, String appSecret) {
        StringBuilder text = new StringBuilder(appSecret);
        if (params != null) {
            new TreeMap<>(params).forEach((name, value) -> {
                if (value != null) {
                    text.append(name).append(value);
                }
            });
        }
        if (body != null) {
            text.append(body);
        }
        text.append(appSecret);
        return DigestUtils.md5DigestAsHex(text.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
