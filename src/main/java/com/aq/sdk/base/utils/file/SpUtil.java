/*
 * Static access point that keeps the SDK's ids, tokens, agreement URLs, timestamps,
 * permission-prompt flags and activation dates in one preferences file through a single lazily
 * created PreferencesHelper. Each named accessor pairs a fixed key with a default and delegates to
 * the generic typed getters and setters near the bottom. Those generic methods all go through
 * getHelper and fall back to false or the default when no helper can be built. Strings are written
 * as a fixed prefix plus a base64 encoding and decoded on read, while booleans, ints and longs are
 * stored plainly. Setters commit synchronously, and those returning boolean pass on the commit
 * result.
 */
package com.aq.sdk.base.utils.file;

import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.constants.SpConstants;
import com.aq.sdk.base.utils.CommonUtils;

import java.io.UnsupportedEncodingException;

/**
 * SpUtil
 * <p>
 * SharedPreferences工具类
 * <p>
 * 字符串值以base64编码后加前缀存储
 */
public class SpUtil {

    /**
     * Shared by every call in this class; it stays null until getHelper first receives a non-null
     * context, and after that the contexts of later calls are not used.
     */
    private static PreferencesHelper helper;

    /**
     * The commit result is dropped here, unlike the setters that return boolean.
     */
    public static void savePopupCurrentDay(Context context, String day) {
        setString(context, "current_day", day);
    }

    /**
     * Returns an empty string, not null, when no day has been saved or no helper exists.
     */
    public static String getPopupCurrentDay(Context context) {
        return getString(context, "current_day", "");
    }

    /**
     * 设置广告唯一id
     */
    public static void setAdId(Context context, String id) {
        setString(context, "AID", id);
    }

    /**
     * 获取广告唯一id
     */
    public static String getAdId(Context context) {
        // With a null default, a missing key comes back as null, because getString treats the null
        // the helper returns as empty and passes the default back.
        return getString(context, "AID", null);
    }

    /**
     * 获取事件上报时间戳
     */
    public static long getEventUploadTime(Context context) {
        // Stored as a plain long without encoding; 0 is returned until an upload time is recorded.
        return getLong(context, "uploadTime", 0L);
    }

    /**
     * 设置事件上报时间戳
     */
    public static void setEventUploadTime(Context context, long uploadTime) {
        setLong(context, "uploadTime", uploadTime);
    }

    /**
     * 设置用户协议数据
     */
    public static void setUserAgreementData(Context context, String userAgreementData) {
        setString(context, "userAgreementData", userAgreementData);
    }

    /**
     * 获取用户协议数据
     */
    public static String getUserAgreementData(Context context) {
        return getString(context, "userAgreementData", null);
    }

    /**
     * 设置初始化数据
     */
    public static void setInitData(Context context, String initData) {
        setString(context, SpConstants.KEY_INIT_DATA, initData);
    }

    /**
     * 获取初始化数据
     */
    public static String getInitData(Context context) {
        return getString(context, SpConstants.KEY_INIT_DATA, null);
    }

    /**
     * 设置广告配置数据
     */
    public static void setAdConfigData(Context context, String adConfigData) {
        setString(context, "adConfig", adConfigData);
    }

    /**
     * 获取广告配置数据
     */
    public static String getAdConfigData(Context context) {
        return getString(context, "adConfig", null);
    }

    /**
     * 获取第一次请求IMEI权限
     */
    public static boolean getFirstRequestImeiPermission(Context context) {
        // Defaults to true, so the request counts as a first one until
        // setFirstRequestImeiPermission stores false under the same SpConstants key.
        return getBoolean(context, SpConstants.FirstRequestReadPhoneStateKey, true);
    }

    /**
     * 设置第一次请求WRITE权限flag
     */
    public static boolean setFirstRequestWritePermission(Context context, boolean isFirstRequestPermission) {
        // Shares the key firstRequestWritePermission with the getter below, which reads true until
        // a value is written.
        return setBoolean(context, "firstRequestWritePermission", isFirstRequestPermission);
    }

    /**
     * 获取第一次请求WRITE权限
     */
    public static boolean getFirstRequestWritePermission(Context context) {
        return getBoolean(context, "firstRequestWritePermission", true);
    }

    /**
     * 设置第一次请求IMEI权限flag
     */
    public static boolean setFirstRequestImeiPermission(Context context, boolean isFirstRequestPermission) {
        return setBoolean(context, SpConstants.FirstRequestReadPhoneStateKey, isFirstRequestPermission);
    }

    /**
     * 获取IMEI
     */
    public static String getImei(Context context) {
        // Gives an empty string rather than null when nothing is stored.
        return getString(context, "key_imei", "");
    }

    /**
     * 设置IMEI
     */
    public static boolean setImei(Context context, String imei) {
        return setString(context, "key_imei", imei);
    }

    /**
     * 设置用户首次启动应用的时间
     */
    public static boolean setFirstStartTime(Context context, long time) {
        return setLong(context, "userFirstStartTime", time);
    }

    /**
     * 获取用户首次启动应用的时间
     */
    public static long getFirstStartTime(Context context) {
        return getLong(context, "userFirstStartTime", 0);
    }

    /**
     * 设置本次启动应用的时间
     */
    public static boolean setCurrentStartTime(Context context, long time) {
        return setLong(context, "currentStartTime", time);
    }

    /**
     * 获取本次启动应用的时间
     */
    public static long getCurrentStartTime(Context context) {
        return getLong(context, "currentStartTime", 0);
    }

    /**
     * 设置用户id
     */
    public static boolean setUserId(Context context, String userId) {
        return setString(context, "USER_ID", userId);
    }

    /**
     * 获取用户id
     */
    public static String getUserId(Context context) {
        return getString(context, "USER_ID", null);
    }

    /**
     * 获取用户Token
     */
    public static String getUserToken(Context context) {
        return getString(context, "userToken", "");
    }

    /**
     * 设置用户Token
     */
    public static boolean setUserToken(Context context, String token) {
        return setString(context, "userToken", token);
    }

    /**
     * 设置协议版本key
     */
    public static boolean setTermsTag(Context context, String terms_tag) {
        return setString(context, "terms_tag", terms_tag);
    }

    /**
     * 获取协议版本key
     */
    public static String getTermsTag(Context context) {
        // Unlike most string getters here, a missing tag comes back as the literal unknown.
        return getString(context, "terms_tag", "unknown");
    }

    /**
     * 获取OAID
     */
    public static String getOaid(Context context) {
        return getString(context, "OAID", "");
    }

    /**
     * 获取用户协议地址
     */
    public static String getUserAgreementUrl(Context context) {
        return getString(context, "userAgreementUrl", "unknown");
    }

    public static boolean setUserAgreementUrl(Context context, String url) {
        return setString(context, "userAgreementUrl", url);
    }

    /**
     * 获取隐私条款地址
     */
    public static String getPrivacyAgreementUrl(Context context) {
        return getString(context, "privacyAgreementUrl", "unknown");
    }

    public static boolean setPrivacyAgreementUrl(Context context, String url) {
        return setString(context, "privacyAgreementUrl", url);
    }

    /**
     * 设置 OAID
     */
    public static boolean setOaid(Context context, String oaid) {
        return setString(context, "OAID", oaid);
    }

    /**
     * 设置协议版本
     */
    public static boolean setTermsVersion(Context context, int terms_version) {
        // Stored as a plain int, outside the prefixed string encoding; the getter below returns 0
        // until a version is saved.
        return setInt(context, "terms_version", terms_version);
    }

    /**
     * 获取协议版本
     */
    public static int getTermsVersion(Context context) {
        return getInt(context, "terms_version", 0);
    }

    /**
     * 获取ODM id
     */
    public static String getOdmId(Context context) {
        return getString(context, "odmId", "unknown");
    }

    /**
     * 设置ODM id
     */
    public static boolean setOdmId(Context context, String odmId) {
        return setString(context, "odmId", odmId);
    }

    /**
     * 设置游戏相关信息
     */
    public static boolean setGameData(Context context, String gameData) {
        return setString(context, "gameData", gameData);
    }

    /**
     * 获取游戏相关信息
     */
    public static String getGameData(Context context) {
        return getString(context, "gameData", "");
    }

    /**
     * 获取登出
     */
    public static boolean getLogout(Context context) {
        // The flag lives under the key is_switch and reads false until setLogout stores true.
        return getBoolean(context, "is_switch", false);
    }

    /**
     * 设置登出
     */
    public static void setLogout(Context context, boolean isLogOut) {
        setBoolean(context, "is_switch", isLogOut);
    }

    /**
     * 设置广点通首次激活日期
     */
    public static boolean setGdtFirstActiveDay(Context context, String day) {
        return setString(context, "GDTFirstActive", day);
    }

    /**
     * 获取广点通首次激活日期
     */
    public static String getGdtFirstActiveDay(Context context) {
        return getString(context, "GDTFirstActive", "");
    }

    /**
     * 设置穿山甲首次激活日期
     */
    public static boolean setTtFirstActiveDay(Context context, String day) {
        return setString(context, "TTFirstActive", day);
    }

    /**
     * 获取穿山甲首次激活日期
     */
    public static String getTtFirstActiveDay(Context context) {
        return getString(context, "TTFirstActive", "");
    }

    /**
     * 设置快手首次激活日期
     */
    public static boolean setKsFirstActiveDay(Context context, String day) {
        return setString(context, "KSFirstActive", day);
    }

    /**
     * 获取快手首次激活日期
     */
    public static String getKsFirstActiveDay(Context context) {
        return getString(context, "KSFirstActive", "");
    }

    /**
     * 设置各个应用的权限申请弹窗显示flag
     *
     * @param which 权限对应的键
     * @param flag  是否显示
     */
    public static boolean setFirstRequestPermission(Context context, String which, boolean flag) {
        // which is used directly as the key in the same file as every fixed key here, so a which
        // equal to one of those keys reads and writes that same entry.
        return setBoolean(context, which, flag);
    }

    /**
     * 获取各个应用对应的的权限申请弹窗显示flag
     *
     * @param which 权限对应的键
     */
    public static boolean getFirstRequestPermission(Context context, String which) {
        // Reads true for any key that has never been written.
        return getBoolean(context, which, true);
    }

    /**
     * 设置字符串
     */
    public static boolean setString(Context context, String key, String value) {
        // A null helper only occurs when no helper exists yet and this call's context is null; the
        // write is then skipped and reported as false.
        PreferencesHelper helper = getHelper(context);
        if (helper == null) {
            return false;
        }
        try {
            // The prefix lets getString tell encoded values from raw ones. commit runs
            // synchronously and its result is returned, and an UnsupportedEncodingException from
            // the encoder is printed and turned into false.
            return helper.setString(key, "YmFzZTY0X3ZhbHVlX3ByZWZpeA_" + CommonUtils.base64Encode(value));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取字符串
     */
    public static String getString(Context context, String key, String defaultValue) {
        PreferencesHelper helper = getHelper(context);
        if (helper == null) {
            return defaultValue;
        }
        // For a missing key the helper returns defaultValue itself, which the next check passes
        // straight back.
        String value = helper.getString(key, defaultValue);
        // Empty stored strings also map to the default: with the key absent and a default of null
        // the result is null, and a raw empty string with a default of unknown gives unknown.
        if (TextUtils.isEmpty(value) || value.equals(defaultValue)) {
            return defaultValue;
        }
        // Only values carrying the prefix, as setString writes them, are decoded.
        if (value.startsWith("YmFzZTY0X3ZhbHVlX3ByZWZpeA_")) {
            // 去掉27位前缀后解码
            return CommonUtils.base64Decode(value.substring(27));
        }
        // A value stored without the prefix, written by some path other than setString, is
        // returned as stored.
        return value;
    }

    /**
     * 设置Boolean值
     */
    public static boolean setBoolean(Context context, String key, Boolean value) {
        // value is unboxed when passed to the helper, so it must not be null.
        PreferencesHelper helper = getHelper(context);
        if (helper == null) {
            return false;
        }
        // Booleans go into the file as they are, without the prefix or encoding.
        return helper.setBoolean(key, value);
    }

    /**
     * 获取boolean值
     */
    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        PreferencesHelper helper = getHelper(context);
        if (helper == null) {
            return defaultValue;
        }
        return helper.getBoolean(key, defaultValue);
    }

    /**
     * 设置int值
     */
    public static boolean setInt(Context context, String key, int value) {
        PreferencesHelper helper = getHelper(context);
        if (helper == null) {
            return false;
        }
        return helper.setInt(key, value);
    }

    /**
     * 获取int值
     */
    public static int getInt(Context context, String key, int defaultValue) {
        PreferencesHelper helper = getHelper(context);
        if (helper == null) {
            return defaultValue;
        }
        return helper.getInt(key, defaultValue);
    }

    /**
     * 设置long值
     */
    private static boolean setLong(Context context, String key, long value) {
        PreferencesHelper helper = getHelper(context);
        if (helper == null) {
            return false;
        }
        return helper.setLong(key, value);
    }

    /**
     * 获取long值
     */
    private static long getLong(Context context, String key, long defaultValue) {
        PreferencesHelper helper = getHelper(context);
        if (helper == null) {
            return defaultValue;
        }
        return helper.getLong(key, defaultValue);
    }

    /**
     * 移除某键
     */
    public static boolean remove(Context context, String key) {
        // Deletes the entry whatever its type or encoding and returns the commit result.
        PreferencesHelper helper = getHelper(context);
        if (helper == null) {
            return false;
        }
        return helper.removeKey(key);
    }

    /**
     * The first call with a non-null context builds the helper, and every later call reuses it
     * regardless of its own context.
     */
    private static PreferencesHelper getHelper(Context context) {
        if (helper == null) {
            if (context == null) {
                return null;
            }
            // Every accessor in this class therefore reads and writes the private file
            // default_sharedpreferences.
            helper = new PreferencesHelper(context, "default_sharedpreferences");
        }
        return helper;
    }
}
