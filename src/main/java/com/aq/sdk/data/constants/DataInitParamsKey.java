/*
 * Keys looked up in SdkConfig. A non-empty Adjust or AppsFlyer value enables that platform in
 * DataStrategyFactory. The Facebook value also needs its open flag.
 */
package com.aq.sdk.data.constants;

/**
 * 数据统计初始化时需要的key
 */
public class DataInitParamsKey {
    /*广告变现*/
    public static final String KEY_MOPUB = "mopub";//MoPub
    public static final String KEY_IRONSOURCE = "ironsource";//IronSource
    /*adjust*/
    public static final String ADJUST_APP_TOKEN_KEY = "AdjustAppToken";
    /*facebook*/
    public static final String FB_APP_ID = "FackBooKAappId";
    /*af*/
    public static final String APPSFLYER_APP_KEY = "AppsFlyerAppKey";
}
