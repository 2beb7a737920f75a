/*
 * Shared constants for result codes, defaults, pay-type numbers, SDK version keys and an asset
 * path. Some fields are static but not final, so they can be reassigned at runtime.
 */
package com.aq.sdk.base.constants;

/**
 * @Description: 配置项常量
 */
public class CommonConstants {


    //用于标识数据的标志前缀
    public static final String CODE_PREFIX = "YmFzZTY0X3ZhbHVlX3ByZWZpeA_";
    //用于标识请求失败的标志
    public static final String CODE_REQUEST_ERROR = "-1";

    /**
     * Same value "-2" as CODE_CHANNEL_CODE_EMPTY, so a comparison against either code matches
     * both.
     */
    public static final String CODE_AD_EMPTY = "-2";

    public static final String CODE_CHANNEL_CODE_EMPTY = "-2";

    /**
     * 请求失败(解密）
     */
    public static final String CODE_REQUEST_ERROR_DECRYPT = "-10002";

    /**
     * 请求失败(解析）
     */
    public static final String CODE_REQUEST_ERROR_PARSE = "-10003";

    /**
     * Not final, so its value can be changed at runtime.
     */
    public static String CODE_SDKORDER_SERVER = "codeOrderServer";

    /**
     * Same text as DEFAULT_UNKNOWN.
     */
    public static final String DEFAULT_IMEI = "unknown";

    public static final String DEFAULT_UNKNOWN = "unknown";

    //下单的支付类型
    public static final int PAYTYPE_100D = 153;
    public static final int PAYTYPE_MYCARD = 132;
    public static final int PAYTYPE_CHANNEL = 141;

    //SDK版本Key
    public static String KEY_SDKVERSION_PAY = "sdk_version_pay";
    /**
     * These key strings are not final either.
     */
    public static String KEY_SDKVERSION_ACCOUNT = "sdk_version_account";
    public static String KEY_SDKVERSION_FRAMEWORK = "sdk_version_framework";

    //默认错误页面
    public static String ERROR_HTML_FILE = "file:///android_asset/error_page.html";

    /**
     * Suffix string kept as a fixed constant.
     */
    public static final String APP_GAME_NAME = "_AQApplication";


}
