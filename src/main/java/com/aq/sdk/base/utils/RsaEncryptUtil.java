/*
 * Encrypts text with an RSA public key given as base64 X.509 bytes and returns base64 ciphertext;
 * getKey hands out the bundled server key for that call.
 */
package com.aq.sdk.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密，用于把每次请求的 AES 密钥交给服务端（X-EK）
 */
public class RsaEncryptUtil {

    private static final String TAG = RsaEncryptUtil.class.getSimpleName();
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String KEY_ALGORITHM = "RSA";

    /**
     * 服务端公钥（X.509，base64）
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCPhpCqGqOQYqbNNcBBfvKl13siSvhcCkZ5GZidD6byo/IWIIIPIWa4eecYLR+DzWqX3xkyJ29mLj/yTKmyh1SUqA3Q47hSnn0VooqK0OxhcphSNokH4HzkSo0YEwY2N86zlJ63krrBpkLa5SgvI94ERTFw9G/C/o64UVgUmNJ5QIDAQAB";

    public static String getKey() {
        return PUBLIC_KEY;
    }

    /**
     * @param data 明文
     * @param key  base64 的 X.509 公钥
     * @return base64 密文，失败时为 null
     */
    public static String encryptByRsaPublicKey(String data, String key) {
        try {
            byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
            // A new KeyFactory and Cipher are built on every call, so no cipher state is shared
            // between calls or threads.
            PublicKey publicKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding takes 11 bytes, so UTF-8 plaintext longer than the key's modulus
            // length in bytes minus 11 makes doFinal throw, which ends in null. The raw output
            // always has the modulus length before base64.
            return CommonUtils.base64Encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtil.iT(TAG, "RSA加密失败：" + e);
        }
        return null;
    }
}
