/*
 * Lazily created singleton whose init only logs the package name of the given Application, or null
 * when none is passed. getInstance is synchronized, so concurrent callers get the same instance.
 */
package com.aq.sdk.base.utils.log;

import android.app.Application;

import com.aq.sdk.base.utils.LogUtil;

/**
 * 日志钩子：在 SDK 初始化时挂上，目前只记录一次初始化
 */
public class LogcatApi {

    private static final String TAG = LogcatApi.class.getSimpleName();
    private static LogcatApi sInstance;

    private LogcatApi() {
    }

    public static synchronized LogcatApi getInstance() {
        if (sInstance == null) {
            sInstance = new LogcatApi();
        }
        return sInstance;
    }

    public void init(Application application) {
        LogUtil.iT(TAG, "init " + (application == null ? null : application.getPackageName()));
    }
}
