/*
 * Chooses the body transform from header.em, and both directions make the same choice, so a body
 * encrypted with one header decrypts with the same header.
 */
package com.aq.sdk.base.utils;

import com.aq.sdk.base.constants.EncryptWay;
import com.aq.sdk.base.model.RequestHeader;

/**
 * 按请求头 X-EM 的方式加解密请求与响应数据：1 base64，2 AES（密钥为 header.ekRes），3 明文
 */
public class EncryptUtil {

    private static final String TAG = EncryptUtil.class.getSimpleName();

    public static String encryptData(String url, String json, RequestHeader header) {
        try {
            // Only the B4 and CLEAR values are matched; every other em value, not only 2, falls
            // through to AES with header.ekRes.
            if (header.em == EncryptWay.B4.value) {
                return CommonUtils.base64Encode(json);
            }
            if (header.em == EncryptWay.CLEAR.value) {
                return json;
            }
            return AesEncryptUtil.aesEncrypt(json, header.ekRes);
        } catch (Exception e) {
            // url appears only in this log; any failure returns null rather than throwing.
            LogUtil.iT(TAG, "加密失败：" + url + " " + e);
        }
        return null;
    }

    /**
     * @return 解密后的数据，失败时为 null
     */
    public static String decryptData(String url, String data, RequestHeader header) {
        try {
            if (header.em == EncryptWay.B4.value) {
                return CommonUtils.base64Decode(data);
            }
            if (header.em == EncryptWay.CLEAR.value) {
                return data;
            }
            return AesEncryptUtil.aesDecrypt(data, header.ekRes);
        } catch (Exception e) {
            LogUtil.iT(TAG, "解密失败：" + url + " " + e);
        }
        return null;
    }
}
