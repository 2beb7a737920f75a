package com.aq.sdk.base.constants;

/**
 * @Description: 插件常量
 */
public class PluginConstants {
    /**
     * 账号系统
     */
    public static final int PLUGIN_TYPE_USER = 1;
    /**
     * 支付系统
     */
    public static final int PLUGIN_TYPE_PAY = 2;
    /**
     * 推送系统
     */
    public static final int PLUGIN_TYPE_PUSH = 3;
    /**
     * 分享系统
     */
    public static final int PLUGIN_TYPE_SHARE = 4;
    /**
     * 应用市场系统
     */
    public static final int PLUGIN_TYPE_UPDATE = 5;
    /**
     * 广告系统
     */
    public static final int PLUGIN_TYPE_AD = 6;
    /**
     * 统计系统
     */
    public static final int PLUGIN_TYPE_STAT = 7;
    /**
     * 错误收集系统
     */
    public static final int PLUGIN_TYPE_CRASH = 8;
    /**
     * 语音系统
     */
    public static final int PLUGIN_TYPE_VOICE = 9;

    /**
     * 防沉迷系统
     */
    public static final int PLUGIN_TYPE_PROTECT = 10;

    /**
     * 服务系统
     */
    public static final int PLUGIN_TYPE_SERVICE = 11;


}
