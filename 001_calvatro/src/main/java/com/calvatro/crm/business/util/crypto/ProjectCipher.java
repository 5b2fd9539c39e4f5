/*
 * Encrypts strings into Base64 ciphertext and decrypts them back. Each constructor derives one key
 * from a text secret and sets up one Cipher for each direction, and the instance reuses both for
 * every call. Text decrypts only under the same secret. Any failure, whether in setup or in a
 * call, is logged and rethrown with business code "120036".
 */
package com.calvatro.crm.business.util.crypto;

import com.calvatro.exception.factory.OdyExceptionFactory;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;
import org.springframework.security.crypto.codec.Utf8;

public class ProjectCipher {

    private static final Algothrim DEFAULT_ALGOTHRIMM = Algothrim.AES;

    private final Cipher encryptor;

    private final Cipher decryptor;

    public ProjectCipher() {
        this(DEFAULT_ALGOTHRIMM, "");
    }

    public ProjectCipher(String secretKey) {
        this(DEFAULT_ALGOTHRIMM, secretKey);
    }

    public ProjectCipher(Algothrim algothrim, String secretKey) {
        try {
            // The key is always tagged AES, whatever algorithm is passed. A null secret, or a key
            // that is not 16, 24 or 32 bytes long, fails inside this try and is rethrown as the
            // business exception.
            final SecretKey key = new SecretKeySpec(getSalt(secretKey), "AES");
            this.encryptor = algothrim.createCipher();
            this.encryptor.init(Cipher.ENCRYPT_MODE, key);
            this.decryptor = algothrim.createCipher();
            this.decryptor.init(Cipher.DECRYPT_MODE, key);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            throw OdyExceptionFactory.businessException(e, "120036", new Object[0]);
        }
    }

    // Truncates or right-pads the key with spaces to 16 characters
    private byte[] getSalt(String secretKey) {
        String key = secretKey.length() > 16 ? secretKey.substring(0, 16) : StringUtils.rightPad(secretKey, 16);
        // Padding counts characters, not bytes: an ASCII secret gives 16 bytes, but 16 two-byte
        // characters give 32.
        return key.getBytes(StandardCharsets.UTF_8);
    }

    public String encrypt(String content) {
        try {
            // doFinal resets the cipher, so one encryptor serves repeated calls.
            final byte[] bytes = encryptor.doFinal(Utf8.encode(content));
            return Base64.getEncoder().encodeToString(bytes);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            throw OdyExceptionFactory.businessException(e, "120036", new Object[0]);
        }
    }

    public String decrypt(String content) {
        try {
            // Malformed Base64 throws here and ends in the same business exception as a wrong key.
            final byte[] bytes = decryptor.doFinal(Base64.getDecoder().decode(content));
            return Utf8.decode(bytes);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            throw OdyExceptionFactory.businessException(e, "120036", new Object[0]);
        }
    }

    public enum Algothrim {
        AES("AES");

        private final String name;

        Algothrim(String name) {
            this.name = name;
        }

        public Cipher createCipher() {
            try {
                return Cipher.getInstance(this.name);
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                throw OdyExceptionFactory.businessException(e, "120036", new Object[0]);
            }
        }
    }
}
