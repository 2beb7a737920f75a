/*
 * Wraps system queries and saved values behind static helpers; the locale tag reuses
 * DeviceInfoUtil.getLang.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.aq.sdk.base.utils.file.SpUtil;

/**
 * 系统版本、网络状态等设备工具
 */
public class DeviceUtil {

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getOaid(Context context) {
        return SpUtil.getOaid(context);
    }

    /**
     * 语言-国家，例如 zh-TW
     */
    public static String getLanCountry(Context context) {
        // Only the separator changes: "zh_TW" becomes "zh-TW", and "en" stays "en".
        return DeviceInfoUtil.getLang(context).replace("_", "-");
    }
}
