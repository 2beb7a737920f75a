/*
 * Writes info-level messages to the Android log; String.valueOf turns a null msg into the text
 * null.
 */
package com.aq.sdk.base.utils;

import android.util.Log;

/**
 * The SDK's log: works from any thread and before BaseLibManager.init.
 */
public class LogUtil {

    public static void iT(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
