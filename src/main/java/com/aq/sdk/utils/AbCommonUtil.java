/*
 * Static helpers: a shared repeat-call guard, process termination and reflective creation of the
 * application listener.
 */
package com.aq.sdk.utils;

import android.os.Process;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.itfaces.IApplicationListener;

public class AbCommonUtil {

    private static final String TAG = AbCommonUtil.class.getSimpleName();

    private static long lastCallTime;

    /**
     * One timer for login, pay and share: a call within 800 ms of the last accepted one is a
     * repeat.
     */
    public static boolean isDoubleCall() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastCallTime;
        // Rejected calls leave lastCallTime unchanged. For example, if the last accepted call was
        // at 1000 ms, a call at 1500 is a repeat and a call at 1800 is accepted. An interval of 0
        // or less, as when the clock moves back, is also accepted.
        boolean doubleCall = 0 < interval && interval < 800;
        if (!doubleCall) {
            lastCallTime = currentTime;
        }
        return doubleCall;
    }

    /**
     * 结束游戏进程
     */
    public static void killGame() {
        LogUtil.iT(TAG, "killGame");
        Process.killProcess(Process.myPid());
    }

    /**
     * Makes the listener named in the manifest; null when the class is missing or is no listener.
     */
    public static IApplicationListener newApplicationInstance(String className) {
        try {
            // Needs a public no-argument constructor. Any failure, including a null name or a
            // failed cast, is caught, logged and turned into null.
            return (IApplicationListener) Class.forName(className).newInstance();
        } catch (Exception e) {
            LogUtil.iT(TAG, "newApplicationInstance fail:" + className + "," + e);
            return null;
        }
    }
}
