/*
 * Sets up a third-party network diagnosis manager once per process from a NetDetectConfig, then
 * lets callers attach a user id or open its diagnosis screen. init checks the config, copies the
 * endpoint, project and keys into an LqConfig, and builds user info from the channel and two
 * device ids. It then registers the comma-separated host list as the default ping targets. A
 * static flag gates updateUser and showCheckView, which only log and return until init has
 * succeeded.
 */
package com.aq.sdk.base.networkcheck;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.base.init.model.NetDetectConfig;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.lq.LqNetDetectManager;
import com.lq.model.LqConfig;
import com.lq.model.LqPingConfig;
import com.lq.model.LqUserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class NetDetectUtil {

    private static final String TAG = NetDetectUtil.class.getSimpleName();
    /**
     * Set only by init after validation passes, so a rejected config leaves it false and a later
     * call with a valid config can still initialize; nothing resets it.
     */
    private static boolean init = false;

    /**
     * 网络探测初始化
     *
     * @param activity
     * @param detectConfig
     */
    public static void init(Activity activity, NetDetectConfig detectConfig, String channel) {
        if (!detectConfigCorrect(detectConfig)) {
            return;
        }
        if (init) {
            return;
        }
        // The flag is set before the manager calls, so any later init call returns early even if
        // it passes a different config or channel.
        init = true;
        /************1. 初始化参数配置************/
        LqConfig lqConfig = new LqConfig();
        lqConfig.secretKey = detectConfig.secretKey;
        lqConfig.endpoint = detectConfig.endpoint;
        lqConfig.project = detectConfig.project;
        lqConfig.accessKeyId = detectConfig.accessKeyId;
        lqConfig.accessKeySecret = detectConfig.accessKeySecret;
        LqUserInfo lqUserInfo = new LqUserInfo();
        HashMap map = new HashMap<>(4);
        // The advertising id goes under the key "idfa" and the Android id under "androidId"; both
        // travel to the manager as extraDict.
        map.put("idfa", DeviceInfoUtil.getAdId(activity));
        map.put("androidId", DeviceInfoUtil.getAndroidId(activity));
        lqUserInfo.channel = channel;
        lqUserInfo.extraDict = map;
        //初始化参数用于本地网络诊断
        LqNetDetectManager.getInstance().initConfig(activity, lqConfig, lqUserInfo);
        // Splits on commas with no trimming: "a.com,b.com" gives two domains, while "a.com, b.com"
        // keeps a leading space on the second; String.split drops trailing empty segments.
        String[] hosts = detectConfig.hosts.split(",");
        ArrayList<String> domains = new ArrayList<>();
        for (String host : hosts) {
            domains.add(host);
        }
        //初始化默认的ping配置(域名列表)
        LqPingConfig pingConfig = new LqPingConfig();
        pingConfig.domains = domains;
        LqNetDetectManager.getInstance().initDefaultPingConfig(pingConfig);
    }

    /**
     * 上报用户信息
     *
     * @param userId
     */
    public static void updateUser(String userId) {
        if (!init) {
            LogUtil.iT(TAG, "updateUser 网络探测未初始化");
            return;
        }
        // This fresh user info carries only userId; the channel and device-id map given in init
        // are not set on it.
        LqUserInfo lqUserInfo = new LqUserInfo();
        lqUserInfo.userId = userId;
        LqNetDetectManager.getInstance().updateUser(lqUserInfo);
    }

    /**
     * 显示诊断视图
     */
    public static void showCheckView(Activity activity) {
        if (!init) {
            LogUtil.iT(TAG, "showCheckView 网络探测未初始化");
            return;
        }
        LqNetDetectManager.getInstance().showCheckView(activity);
    }

    //校验网络探测的配置是否是正确的
    private static boolean detectConfigCorrect(NetDetectConfig detectConfig) {
        if (detectConfig == null) {
            LogUtil.iT(TAG, "网络探测 detectConfig 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(detectConfig.hosts)) {
            LogUtil.iT(TAG, "网络探测 hosts 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(detectConfig.endpoint)) {
            LogUtil.iT(TAG, "网络探测 endpoint 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(detectConfig.secretKey)) {
            LogUtil.iT(TAG, "网络探测 secretKey 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(detectConfig.accessKeyId)) {
            LogUtil.iT(TAG, "网络探测 accessKeyId 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(detectConfig.accessKeySecret)) {
            LogUtil.iT(TAG, "网络探测 accessKeySecret 配置为空");
            return false;
        }
        if (TextUtils.isEmpty(detectConfig.hosts)) {
            LogUtil.iT(TAG, "网络探测 hosts 配置为空");
            return false;
        }
        return true;
    }
}
