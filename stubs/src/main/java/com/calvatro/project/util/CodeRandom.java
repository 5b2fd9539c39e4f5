package com.calvatro.project.util;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the platform's random code generator: codes of a fixed length, an optional prefix
 * followed by random digits, distinct within one {@link #generate(int)} call.
 */
public final class CodeRandom {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String prefix;
    private final int length;

    private CodeRandom(String prefix, int length) {
        if (length <= prefix.length()) {
            throw new IllegalArgumentException("code length " + length + " leaves no room after prefix " + prefix);
        }
        this.prefix = prefix;
        this.length = length;
    }

    /** Codes of the given number of digits. */
    public static CodeRandom getInstance(int length) {
        return new CodeRandom("", length);
    }

    /** Codes of the given total length: the prefix, then digits. */
    public static CodeRandom getInstance(String prefix, int length) {
        return new CodeRandom(prefix == null ? "" : prefix, length);
    }

    /** The given number of distinct codes. */
    public String[] generate(int number) {
        Set<String> codes = new LinkedHashSet<>();
        int digits = length - prefix.length();
        while (codes.size() < number) {
            StringBuilder code = new StringBuilder(length).append(prefix);
            for (int i = 0; i < digits; i++) {
                code.append((char) ('0' + RANDOM.nextInt(10)));
            }
            codes.add(code.toString());
        }
        return codes.toArray(new String[0]);
    }
}
