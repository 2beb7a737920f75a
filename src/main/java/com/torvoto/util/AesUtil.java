/*
 * Text encryption helpers: aes encrypts the UTF-8 bytes and Base64-encodes the result, and unaes
 * undoes both steps in reverse order. Each call builds a fresh Cipher from Constants.key and
 * Constants.iv, so the two directions always share the same key and IV.
 */
package com.torvoto.util;

import android.util.Base64;

import com.torvoto.Constants;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128-CBC with the key and IV of Constants; the cipher text is one line of Base64.
 */
public class AesUtil {

    /**
     * PKCS5 padding lets text of any length be encrypted, and the output is a whole number of
     * 16-byte blocks; for example, 5 bytes of text give 16 bytes, which is 24 Base64 characters.
     */
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    public static String aes(String content) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String unaes(String content) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A new Cipher on every call means no cipher state is shared between callers. The key and IV
     * are the UTF-8 bytes of the constants, so their byte length sets the AES key size.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, new SecretKeySpec(Constants.key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Constants.iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
