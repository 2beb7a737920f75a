/*
 * Names of the entries looked up in the SDK configuration, such as the request host, app ids,
 * channel id, debug and feature switches, and event URL, with fallback values at the end. The
 * constants hold the key strings only; the values come from whatever configuration source the
 * caller reads.
 */
package com.aq.sdk.base.constants;

/**
 * @desc: 配置文件的常量
 */
public class ConfigConstants {
    //请求的地址
    public static final String OL_HOST = "OL_HOST";
    //SDK的AppId
    public static final String SDK_APP_ID = "SDK_APPID";
    //SDK的SubAppId
    public static final String SDK_SUB_APP_ID = "SDK_SUB_APPID";
    //SDK的AppId对应到CP的AppId
    public static final String SDK_APPID_TO_CP = "SDK_APPID_To_CP";
    //渠道号
    public static final String SDK_CHANNEL_ID = "SDK_CHANNELID";
    //Test接口的请求方式
    public static final String TEST_METHOD = "TestMethod";
    //社区的地址
    public static final String FORUM_URL = "active_url";
    //是否是测试的接口
    public static final String IS_TEST = "IS_TEST";
    //是否是关闭实名认证功能
    public static final String CLOSE_VALIDATE = "closeValidate";
    //是否支持SDK内置广告
    public static final String SUPPORT_AD = "supportAcd";
    //是否使用的SDK的调试环境
    public static final String IS_SDK_DEBUG = "isSdkDebug";
    //是否使用的CP调试环境
    public static final String IS_CP_DEBUG = "isCpDebug";

    //是否支持分享
    public static final String SUPPORT_SHARE = "supportShare";

    /**
     * Switch key for QQ support, next to the sharing switch.
     */
    public static final String SUPPORT_QQ = "supportQQ";

    //event配置
    public static final String EVENT_URL = "Event_URL";

    //one store
    public static final String ONSTORE_PID = "onestorePid";

    /**
     * Key for the Huawei app id.
     */
    public static final String HUAWEI_APP_ID = "HuaWeiAppId";

    /**
     * Fallback values used when a config entry is absent: 1 or 0 for ints, false for booleans, and
     * an empty string for strings.
     */
    public static final int CONFIG_DEFAULT_INT_VALUE_ONE = 1;
    public static final int CONFIG_DEFAULT_INT_VALUE_ZERO = 0;
    public static final boolean DEFAULT_BOOLEAN_VALUE = false;
    public static final String DEFAULT_STRING_VALUE = "";
}
