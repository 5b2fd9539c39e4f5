package com.calvatro.crm.business.util.crypto;

import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * AES encoding of stored personal data such as mobile numbers (AES/ECB/PKCS5Padding by
 * {@link ProjectCipher}, Base64 text) with the key of the setting {@value #KEY_SETTING}. The same
 * text always gives the same cipher text, so stored values can be looked up by the encoded text;
 * {@link com.calvatro.crm.business.util.AESUtil3} and ody.soa.util.AESUtil3 encode alike.
 */
public final class AESUtil {

    /** The setting that holds the AES key (up to 16 characters; a shorter key is padded with spaces). */
    public static final String KEY_SETTING = "crm.crypto.aes-key";

    private AESUtil() {
    }

    /** The cipher text of the value; null and empty text come back unchanged. */
    public static String encrypt(String content) {
        // This uses isEmpty, not isBlank, so whitespace-only text is encoded. Null passes through,
        // so a null column stays null.
        if (StringUtils.isEmpty(content)) {
            return content;
        }
        return cipher().encrypt(content);
    }

    /** The plain text of a value from {@link #encrypt}; null and empty text come back unchanged. */
    public static String decrypt(String content) {
        if (StringUtils.isEmpty(content)) {
            return content;
        }
        return cipher().decrypt(content);
    }

    /** A cipher of its own for each call, since a JCE cipher may not be shared between threads. */
    private static ProjectCipher cipher() {
        String key = OccPropertiesLoaderUtils.getValue(KEY_SETTING);
        // A missing setting fails the call rather than letting the cipher run with no key.
        if (key == null) {
            throw new IllegalStateException("setting " + KEY_SETTING + " is not set");
        }
        return new ProjectCipher(key);
    }
}
