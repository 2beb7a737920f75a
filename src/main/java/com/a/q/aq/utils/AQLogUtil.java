/*
 * Wraps android.util.Log so that each call writes only while DEBUG is true. Both flags are
 * computed once, when the class loads, from FileUtils checks for named entries. Later changes go
 * unnoticed unless code assigns the public fields.
 */
package com.a.q.aq.utils;

import android.util.Log;

import com.aq.sdk.base.utils.file.FileUtils;

public class AQLogUtil {
    public static boolean DEBUG = FileUtils.isFileExitInSdCard("abc");
    public static boolean OPENSTECHO = FileUtils.isFileExitInSdCard("stecho");

    /**
     * 通过sd卡里面是否有abc这个文件来决定log开关
     */
    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }


    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void iT(String msg, Object object) {
        if (DEBUG) {
            String tag = "test";
            // Always uses the fixed tag test, and string concatenation turns a null object into
            // the text null.
            Log.i(tag,msg + "===============" + object);
        }
    }

}
