// Stand-in for the Aliyun network diagnosis library's Log: writes to logcat and keeps the SLS settings the policy sends; uploads nothing.
package com.alibaba.netspeed.network;

import org.json.JSONObject;

public class Log {
    private static JSONObject slsCred;
    private static JSONObject overseaCred;
    private static String[] slsInfo;
    private static String[] overseaSlsInfo;

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void setSlsCred(JSONObject cred) {
        slsCred = cred;
    }

    public static void setOverseaCred(JSONObject cred) {
        overseaCred = cred;
    }

    public static void setSlsInfo(String endpoint, String project, String logstore) {
        slsInfo = new String[]{endpoint, project, logstore};
    }

    public static void setOverseaSlsInfo(String endpoint, String project, String logstore) {
        overseaSlsInfo = new String[]{endpoint, project, logstore};
    }
}
