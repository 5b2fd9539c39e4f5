package ody.soa.util;

import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SOA SDK's AES helper of stored personal data such as mobile numbers:
 * AES/ECB/PKCS5Padding, Base64 text, with the key of the setting {@value #KEY_SETTING} cut or padded
 * with spaces to 16 characters. It gives the same cipher text as the CRM's own
 * com.calvatro.crm.business.util.crypto.AESUtil, so both read each other's stored values.
 */
public final class AESUtil3 {

    /** The setting that holds the AES key, the same one the CRM's AESUtil reads. */
    public static final String KEY_SETTING = "crm.crypto.aes-key";

    private static final int KEY_LENGTH = 16;

    private AESUtil3() {
    }

    /** The cipher text of the value; null and empty text come back unchanged. */
    public static String encrypt(String content) {
        if (content == null || content.isEmpty()) {
            return content;
        }
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES encryption failed", e);
        }
    }

    /** The plain text of a value from {@link #encrypt}; null and empty text come back unchanged. */
    public static String decrypt(String content) {
        if (content == null || content.isEmpty()) {
            return content;
        }
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(content));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalArgumentException("AES decryption failed", e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        String key = OccPropertiesLoaderUtils.getValue(KEY_SETTING);
        if (key == null) {
            throw new IllegalStateException("setting " + KEY_SETTING + " is not set");
        }
        StringBuilder padded = new StringBuilder(key.length() > KEY_LENGTH ? key.substring(0, KEY_LENGTH) : key);
        while (padded.length() < KEY_LENGTH) {
            padded.append(' ');
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(padded.toString().getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
