/*
 * Gathers device and app facts for requests from three sources: values saved in SpUtil, the SDK
 * config held by BaseLibManager, and system services or Build fields. The IMEI path caches its
 * result. getImei prefers the saved value, and getRealImei saves a newly read one, so getImei
 * stops querying the telephony service once a value is stored.
 */
package com.aq.sdk.base.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.utils.file.SpUtil;
import com.twitter.sdk.android.core.UniRUtil;

import java.util.Locale;

/**
 * 设备与应用信息，随请求上报
 */
public class DeviceInfoUtil {

    private static final String TAG = DeviceInfoUtil.class.getSimpleName();

    /**
     * 广告ID，由 AdIdUtil 获取后保存
     */
    public static String getAdId(Context context) {
        return SpUtil.getAdId(context);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 已保存的IMEI，没有时从设备读取
     */
    public static String getImei(Context context) {
        String imei = SpUtil.getImei(context);
        // An empty or null saved value falls through to the device read.
        return TextUtils.isEmpty(imei) ? getRealImei(context) : imei;
    }

    /**
     * 从设备读取IMEI；Android 10 起或无电话权限时读不到，返回 unknown
     */
    @SuppressWarnings("deprecation")
    public static String getRealImei(Context context) {
        // Both checks come before the TelephonyManager call: from API 29 (Q) on, or without
        // READ_PHONE_STATE, the device is never queried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || !CommonUtils.isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            return CommonConstants.DEFAULT_IMEI;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                // Saved so that later getImei calls return it without touching the telephony
                // service.
                SpUtil.setImei(context, imei);
                return imei;
            }
        } catch (Exception e) {
            LogUtil.iT(TAG, "getRealImei:" + e);
        }
        // The default is returned but never saved, so each getImei call retries the device while
        // nothing is stored.
        return CommonConstants.DEFAULT_IMEI;
    }

    /**
     * 语言_国家，例如 zh_TW；没有国家时只有语言
     */
    @SuppressWarnings("deprecation")
    public static String getLang(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        // Locale zh_TW gives "zh_TW"; a language-only locale such as en gives "en".
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    public static String getNetType(Context context) {
        return UniRUtil.getNetworkState(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Empty string, not null, when the package info cannot be read.
        return info != null ? info.versionName : "";
    }

    @SuppressWarnings("deprecation")
    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        // From API 28 (P) on, the long code includes the high version bits; before that, the int
        // versionCode is widened. Missing package info gives 0.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getSdkVersion(Context context) {
        return BaseLibManager.getInstance().getSdkConfig().getString(CommonConstants.KEY_SDKVERSION_FRAMEWORK);
    }

    public static String getSdkAccountVersion(Context context) {
        return BaseLibManager.getInstance().getSdkConfig().getString(CommonConstants.KEY_SDKVERSION_ACCOUNT);
    }

    public static String getSdkPayVersion(Context context) {
        return BaseLibManager.getInstance().getSdkConfig().getString(CommonConstants.KEY_SDKVERSION_PAY);
    }

    /**
     * 可用内存/总内存（字节）
     */
    public static String getMemInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // Both values are bytes, for example 1073741824/4294967296 for 1 GB free out of 4 GB.
        return memoryInfo.availMem + "/" + memoryInfo.totalMem;
    }

    /**
     * CPU 架构与核数
     */
    public static String getCpuInfo() {
        // ABIs are joined by commas, followed by a space and the processor count, for example
        // "arm64-v8a,armeabi-v7a 8".
        return TextUtils.join(",", Build.SUPPORTED_ABIS) + " " + Runtime.getRuntime().availableProcessors();
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests no extra data; a missing package is logged and returns null, which
            // the version getters turn into "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.iT(TAG, "getPackageInfo:" + e);
        }
        return null;
    }
}
