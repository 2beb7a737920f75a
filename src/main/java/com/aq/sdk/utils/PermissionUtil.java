/*
 * Asks for the notification-posting permission on Android 13 and above, but only when a default
 * notification icon is declared in the app meta-data. requestNotificationPermission checks that
 * the activity is still alive and registers a callback that logs the result. It then requests the
 * permission only if it is neither granted nor in the rationale state.
 */
package com.aq.sdk.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.aq.sdk.base.utils.ConfigFileUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;

/**
 * 权限申请工具类
 */
public class PermissionUtil {

    private static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * 小图标图标ID
     */
    private static final String NOTIFICATION_ICON = "com.google.firebase.messaging.default_notification_icon";

    /**
     * 通知栏功能需要授予=》通知栏权限
     */
    public static void requestNotificationPermission(Activity activity) {
        if (null != activity && !activity.isFinishing()) {
            if (needRequest(activity)) {
                // The callback is set before any request so that the result can reach it; it logs
                // the arrays through their default toString, not their contents.
                AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        IActivityCallback.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        LogUtil.iT(TAG, "权限 requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults);
                    }
                });
                //判断SDK版本，大于等于android 13生效
                if (Build.VERSION.SDK_INT >= 33) {
                    // 0 is the granted result, so an already granted permission skips the request.
                    if (activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0) {
                        LogUtil.iT(TAG, "已经获得权限");
                    } else {
                        // When the system says a rationale should be shown, nothing is requested
                        // or displayed; only a log line is written.
                        if (activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                            LogUtil.iT(TAG, "未获得权限");

                        } else {
                            //申请权限
                            LogUtil.iT(TAG, "申请权限");
                            // 11100 is the request code that the result callback receives.
                            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 11100);
                        }
                    }
                }
            }
        }
    }

    /**
     * 通过检查小图标的值做权限申请限制
     */
    private static boolean needRequest(Activity context) {
        String notificationIcon = ConfigFileUtil.getMetaData(context, NOTIFICATION_ICON);
        LogUtil.iT(TAG, "notificationIcon:" + notificationIcon);
        // An absent or empty icon value returns false, so no permission request is made.
        if (TextUtils.isEmpty(notificationIcon)) {
            return false;
        } else {
            return true;
        }
    }

}
