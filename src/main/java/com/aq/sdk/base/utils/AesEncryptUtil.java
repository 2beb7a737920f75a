/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. The UTF-8 bytes of one
 * key string serve as both the secret key and the IV. Encryption returns Base64 text without line
 * breaks through CommonUtils, and decryption expects that same form. Any failure is printed and
 * turns into a null result.
 */
package com.aq.sdk.base.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SDK 用AES加密解密工具类
 */
public class AesEncryptUtil {

    /**
     * 加密算法
     */
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    /**
     * 密钥算法
     */
    private static final String KEY_ALGORITHM = "AES";
    private static final String TAG = AesEncryptUtil.class.getSimpleName();

    /**
     * 字符集
     */
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
    private static final String HEX = "0123456789ABCDEF";


    /**
     * AES加密(useCBC)
     *
     * @param content 待加密的明文
     * @param key     密钥(16byte)
     * @return 加密后的密文
     */
    public static String aesEncrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // CBC needs a 16-byte IV, and here the IV is the key bytes. So only a key that is
            // exactly 16 UTF-8 bytes works; any other length makes init throw, and the method
            // returns null.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes(CHARSET_UTF8));
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(key), iv);
            byte[] result = cipher.doFinal(content.getBytes(CHARSET_UTF8));
            // The Base64 is NO_WRAP, which matches the decoding in aesDecrypt.
            return CommonUtils.base64Encode(result);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    /**
     * AES解密(useCBC)
     *
     * @param content 待解密的密文
     * @param key     密钥(16byte)
     * @return 解密后的明文
     */
    public static String aesDecrypt(String content, String key) {
        try {
            byte[] keyByte = key.getBytes(CHARSET_UTF8);
            SecretKeySpec keySpec = new SecretKeySpec(keyByte, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(key.getBytes(CHARSET_UTF8)));
            // Empty content decodes to null, doFinal then throws, and the method returns null. A
            // wrong key or altered ciphertext usually fails the padding check in the same way.
            byte[] bytes = cipher.doFinal(CommonUtils.base64DecodeAes(content));
            return new String(bytes, CHARSET_UTF8);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }


    /**
     * 参数必须为AES支持的密钥长度
     *
     * @param key 密钥(16byte)
     * @return 密钥
     */
    public static SecretKeySpec getSecretKey(String key) {
        // AES accepts 16, 24 or 32 key bytes. The length counted is that of the UTF-8 encoding, so
        // non-ASCII characters take more than one byte each.
        return new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
    }

    private static void handleException(Exception e) {
        e.printStackTrace();
    }

    private static String byteToHex(byte[] byte1) {
        // A null array gives an empty string.
        if (byte1 == null) {
            return "";
        }
        final StringBuilder hex = new StringBuilder();
        for (final byte element : byte1) {
            final byte h = element;
            // The masks remove sign extension. For the byte 0xA7 (-89), h >> 4 is -6, and masking
            // gives 10, which is 'A'; h & 0x0F is 7, so the output is "A7".
            hex.append(HEX.charAt((h >> 4) & 0x0F)).append(HEX.charAt(h & 0x0F));
        }
        return hex.toString();
    }
}
