/*
 * Result codes in success/failure pairs for each SDK operation, success always even and failure
 * the next odd number, from 0 for init up to 11 for monitoring. Of these, UNSDK compares callbacks
 * only against UNSDK_CODE_GETINFO_SUCCESS and UNSDK_CODE_PING_SUCCESS, in networkCheck's info and
 * ping stages; other codes are passed through unexamined.
 */
package com.un.sdk;

public class UNSDKCode {
    /**
     * 初始化成功
     */
     public static final int UNSDK_CODE_INIT_SUCCESS = 0;
    /**
     * 初始化失败
     */
     public static final int UNSDK_CODE_INIT_FAIL = 1;
    /**
     * 获取结果成功
     */
     public static final int UNSDK_CODE_NETWORKCHECK_SUCCESS = 2;
    /**
     * 获取结果失败
     */
     public static final int UNSDK_CODE_NETWORKCHECK_Fail = 3;
    /**
     * 获取网络信息成功
     */
     public static final int UNSDK_CODE_GETINFO_SUCCESS = 4;
    /**
     * 获取网络信息失败
     */
     public static final int UNSDK_CODE_GETINFO_FAIL = 5;
    /**
     * PING域名成功
     */
     public static final int UNSDK_CODE_PING_SUCCESS = 6;
    /**
     * PING域名失败
     */
     public static final int UNSDK_CODE_PING_FAIL = 7;
    /**
     * 路由追踪成功
     */
     public static final int UNSDK_CODE_TRACEROUTE_SUCCESS = 8;
    /**
     * 路由追踪失败
     */
     public static final int UNSDK_CODE_TRACEROUTE_FAIL = 9;
    /**
     * 网络监控成功
     */
     public static final int UNSDK_CODE_MONITORING_SUCCESS = 10;
    /**
     * 网络监控失败
     */
     public static final int UNSDK_CODE_MONITORING_FAIL = 11;
}
