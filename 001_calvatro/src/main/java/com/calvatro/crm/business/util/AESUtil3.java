package com.calvatro.crm.business.util;

import com.calvatro.crm.business.util.crypto.AESUtil;

/**
 * AES encoding of stored personal data, the same as {@link AESUtil} (same setting, same cipher
 * text), under the name the account code uses.
 */
public final class AESUtil3 {

    private AESUtil3() {
    }

    /** The cipher text of the value; null and empty text come back unchanged. */
    public static String encrypt(String content) {
        // This only delegates, so the cipher text is the same as AESUtil's and either class
        // decodes the other's.
        return AESUtil.encrypt(content);
    }

    /** The plain text of a value from {@link #encrypt}; null and empty text come back unchanged. */
    public static String decrypt(String content) {
        return AESUtil.decrypt(content);
    }
}
