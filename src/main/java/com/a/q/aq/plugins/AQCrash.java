/*
 * Crash hook singleton whose init and uncaughtException each write only a log line. Crash details
 * that the game collects itself are handed on through cpSaveCrashInfo.
 */
package com.a.q.aq.plugins;

import android.content.Context;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.plug.AppCrash;

import org.json.JSONObject;

/**
 * Uncaught exception handler that only logs.
 */
public class AQCrash implements Thread.UncaughtExceptionHandler {

    private static final String TAG = AQCrash.class.getSimpleName();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static AQCrash instance = null;


    private AQCrash() {

    }

    public static AQCrash getInstance() {
        if (instance == null) {
            instance = new AQCrash();
        }

        return instance;
    }

    public void init() {
        LogUtil.iT(TAG, "init");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogUtil.iT(TAG, "uncaughtException");
    }

    /**
     * The context and JSON info go unchanged to the AppCrash singleton, apart from the handler
     * path.
     */
    public void cpSaveCrashInfo(Context application, JSONObject info){
        AppCrash.getInstance().cpSaveCrashInfo(application, info);
    }

}
