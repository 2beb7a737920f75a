/*
 * Names of HTTP headers and request parameters. The X-prefixed names cover signature, timestamp,
 * validation, key material, channel, request id, game ids and version, and the lowercase names are
 * device and session identifiers.
 */
package com.aq.sdk.base.constants;

/**
 * 请求参数的常量类
 */
public class RequestConstants {
    /**
     * Android平台标识
     */
    public static final String NAME_ANDROID = "android";

    /**
     * 签名
     */
    public static final String X_SIGN = "X-Sign";
    /**
     * 时间戳
     */
    public static final String X_TIMESTAMP = "X-Timestamp";

    /**
     * 验证信息头
     */
    public static final String X_VALIDATE = "X-Validate-Header";
    /**
     * 加密密钥
     */
    public static final String X_EK = "X-EK";
    /**
     * 随机密文
     */
    public static final String X_EM = "X-EM";
    /**
     * 渠道ID
     */
    public static final String X_CHANNEL_ID = "X-Channel-Id";

    /**
     * 请求ID
     */
    public static final String X_REQUEST_ID = "X-Request-Id";

    /**
     * 游戏ID
     */
    public static final String X_GAME_ID = "X-Game-Id";

    /**
     * 子游戏ID
     */
    public static final String X_CHILD_GAME_ID = "X-Child-Game-Id";

    /**
     * 版本
     */
    public static final String X_VERSION = "X-Version";

    /**
     * imei
     */
    public static final String IMEI = "imei";

    /**
     * client sessionId
     */
    public static final String CLIENT_ID="clientSid";

    /**
     * android_id
     */
    public static final String ANDROID_ID = "androidId";

    /**
     * Name of the token parameter.
     */
    public static final String W_TOKEN = "wToken";
    /**
     * oaid
     */
    public static final String OAID = "oaid";

    //设备id
    public static final String IDFA = "idfa";

    /**
     * Standard HTTP header that carries the client's preferred language.
     */
    public static final String ACCEPT_LANGUAGE = "Accept-Language";

}
