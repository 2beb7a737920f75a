/*
 * Static helpers shared across the SDK. They cover random key strings, Base64 and URL encoding,
 * toasts, the clipboard, package and permission checks, opening a browser, orientation and density
 * conversion, process and foreground queries, price formatting and a root check. Almost all are
 * stateless. The one piece of shared state is lastClickTime, which isDoubleClick reads and writes.
 * The Base64 helpers use NO_WRAP, so the text has no line breaks, which is the form AesEncryptUtil
 * produces and reads.
 */
package com.aq.sdk.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.aq.sdk.base.utils.toast.ToastUtils;
import com.aq.sdk.base.utils.toast.style.BlackToastStyle;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.List;

public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();

    /**
     * 62 ASCII characters, so each generated character takes exactly one UTF-8 byte.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * @param code     错误码
     * @param errorMsg 错误信息
     * @return 返回格式化后的提示信息
     */
    public static String formatTips(String code, String errorMsg) {
        // For example, formatTips("1001", "Network error") gives "Network error(1001)".
        return String.format("%1$s(%2$s)", errorMsg, code);
    }

    /**
     * @param length 生成的字符串的长度
     * @return 返回指定长度的字符串
     */
    public static String getAesKey(int length) {
        // A length of 16 gives 16 ASCII characters, which is 16 UTF-8 bytes, the size
        // AesEncryptUtil needs for key and IV. A length of 0 gives "". A negative length also
        // gives "", because the loop never runs.
        SecureRandom random = new SecureRandom();
        StringBuilder strBuilder = new StringBuilder();
        //循环生成指定长度的字符串
        for (int i = 0; i < length; i++) {
            //生成随机下标，从字母和数字中取字符
            int num = random.nextInt(KEY_CHARS.length());
            //拼接随机字符
            strBuilder.append(KEY_CHARS.charAt(num));
        }
        return strBuilder.toString();
    }

    public static boolean isGranted(Context context, String permission) {
        // Below API 23, permissions are granted at install time, so the check is skipped and the
        // result is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // 将string 转为 UTF-8 编码
    public static String toUrlEncoded(final String string) {
        if (string == null || "".equals(string)) {
            return "";
        }
        try {
            // Re-encodes the string's default-charset bytes as UTF-8, which changes nothing where
            // the default is UTF-8. URLEncoder then turns spaces into "+", so "a b&c" becomes
            // "a+b%26c".
            return URLEncoder.encode(new String(string.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null or empty string gives "".
     */
    public static String base64Encode(String source) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        return Base64.encodeToString(source.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /**
     * A null array is logged and gives "". An empty array also gives "".
     */
    public static String base64Encode(byte[] source) throws UnsupportedEncodingException {
        if (source == null) {
            LogUtil.iT(TAG, "base64Encode data 为空");
            return "";
        }
        return Base64.encodeToString(source, Base64.NO_WRAP);
    }

    public static String base64Decode(String encodeStr) {
        if (TextUtils.isEmpty(encodeStr)) {
            return "";
        }
        // The decoded bytes are read with the platform default charset. Invalid Base64 makes
        // Base64.decode throw IllegalArgumentException, which is not caught here.
        return new String(Base64.decode(encodeStr.getBytes(), Base64.NO_WRAP));
    }

    public static byte[] base64DecodeAes(String encodeStr) {
        if (TextUtils.isEmpty(encodeStr)) {
            // Returns null rather than an empty array for empty input. AesEncryptUtil.aesDecrypt
            // then fails and returns null.
            return null;
        }
        return Base64.decode(encodeStr.getBytes(), Base64.NO_WRAP);
    }

    public static void copy(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            // Empty or null text leaves the clipboard unchanged.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", str));
        }
    }

    public static void centerToast(Context context, String content) {
        // The style is set again on every call, so it overrides any style set elsewhere.
        ToastUtils.setStyle(new BlackToastStyle());
        ToastUtils.show(content);
    }

    public static void showCodeAndTipToast(Context context, String code, String tip) {
        // The code appears in brackets after the tip, as built by formatTips.
        String message = formatTips(code, tip);
        showToast(context, message);
    }

    public static void showToast(Context context, String tip) {
        ToastUtils.setStyle(new BlackToastStyle());
        ToastUtils.show(tip);
    }

    public static void showToastNetError(Context context) {
        // The message comes from a string resource looked up by name.
        String message = ResUtil.getStringValue(context, "base_net_tips_text");
        showToast(context, message);
    }

    /***
     * 检查扩展包是否安装
     */
    @SuppressLint("WrongConstant")
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data. Only NameNotFoundException counts as absent.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBrowser(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            // This is the standard ACTION_VIEW action, so the system picks an app, usually a
            // browser, that can handle the URI.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            activity.startActivity(intent);
        }
    }

    public static boolean isLandscape(Context context) {
        int ori = context.getResources().getConfiguration().orientation;
        // 非横竖屏的取值按横屏处理
        if (ori != Configuration.ORIENTATION_LANDSCAPE && ori != Configuration.ORIENTATION_PORTRAIT) {
            ori = Configuration.ORIENTATION_LANDSCAPE;
        }
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean getOpen(int open) {
        // Only 1 means on; 0, 2 or -1 all give false.
        return open == 1;
    }

    public static boolean showDownloadInApp(int open) {
        return open == 1;
    }

    /**
     * A single static value shared by every caller, so clicks on different buttons debounce one
     * another.
     */
    private static long lastClickTime;

    /**
     * 判断是否快速点击事件
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        // 分割是否满足设定的间隔
        boolean needClear = 0 < interval && interval < 700;
        if (!needClear) {
            lastClickTime = currentTime;
        }
        return needClear;
    }

    /***
     * 检查真实姓名
     *
     * @return 是否不合规
     */
    public static boolean checkRealName(String realname) {
        // True means the name is rejected, so lengths from 2 to 15 UTF-16 units pass. A null name
        // throws.
        return realname.length() > 15 || realname.length() < 2;
    }


    /**
     * dp 转为 像素
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. At a density of 2.75, 10dp
        // gives 27.5 + 0.5, which is 28px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 像素 转为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At a density of 2.75, 100px gives 36.36 + 0.5, which truncates to 36dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getApplicationContext().getPackageName();
        //获取Android设备中所有正在运行的App
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // 判断包名为 packageName 的App是否是正在前台运行的
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static String intTo2Point(int feature_price) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // Takes an amount in hundredths, so 1999 gives "19.99" and 5 gives "0.05". DecimalFormat
        // uses the default locale's decimal separator.
        return decimalFormat.format(feature_price * 0.01d);
    }

    // To get the process name with a pid of the application
    public static String getProcessName(Context cxt) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
            // No running process list gives null, and so does having no entry for this pid.
            if (runningApps == null || runningApps.size() <= 0) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
                if (proInfo.pid == pid) {
                    return proInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 检查 url 是否符合规范（非空检查，URL格式检查）
     *
     * @param url URL地址
     * @return true url 为空返回 false ； URL格式不对 返回false
     */
    static boolean isValidUrl(String url) {
        // Null or empty gives false. Otherwise the URL constructor decides, so a string without a
        // known scheme is rejected.
        if (url == null || url.length() <= 0) {
            return false;
        }
        try {
            new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        return true;
    }

    /***
     * 设备和App版本是否大于6.0
     *
     * @param activity Activity
     * @return 是否大于6.0
     */
    public static boolean sdkVersionBiggerThanM(Activity activity) {
        int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        // Both the device and the app's targetSdkVersion must be at least API 23. Despite the
        // name, 23 itself passes.
        return DeviceUtil.getAndroidVersion() >= Build.VERSION_CODES.M &&
                targetSdkVersion >= Build.VERSION_CODES.M;
    }

    /**
     * 判断是否 root
     */

    public static boolean isSuEnable() {
        String[] binPath = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
        boolean result = false;
        try {
            for (String path : binPath) {
                File su = new File(path + "su");
                // The first su file that exists and can be run ends the search. A file that exists
                // but cannot be run does not count.
                if (su.exists() && su.canExecute()) {
                    LogUtil.iT(TAG, "find su in : " + path);
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 获取 游戏名字
     */
    public static String getAppName(Context context) {
        // A null context, or any failure reading the label, gives "".
        if (context == null) {
            return "";
        }
        String showText = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            showText = String.valueOf(pm.getApplicationLabel(applicationInfo));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return showText;
    }
}
