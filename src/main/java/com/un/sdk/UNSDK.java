/*
 * Runs network diagnostics behind one shared instance: callers store settings through the setters,
 * then start an operation whose result arrives on the IUNSDKListener. networkCheck chains three
 * asynchronous stages, network info, ping and trace route, each started from the previous stage's
 * callback, appending every stage's text to resultString and reporting once at the end or at the
 * first failed stage. ping, traceRoute and networkInfo run one stage alone and report each result
 * directly, while monitoring is configured and driven through UNMonitoring. setListener and
 * setIPList have to be called before any operation, since every callback dereferences the listener
 * and the ping and trace stages read IPList.
 */
package com.un.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.un.sdk.Interface.IUNSDK;
import com.un.sdk.Interface.IUNSDKListener;
import com.un.sdk.info.UNNetworkInfo;
import com.un.sdk.monitoring.UNMonitoring;
import com.un.sdk.ping.UNPing;
import com.un.sdk.traceRoute.UNTraceRoute;

import java.util.ArrayList;
import java.util.HashMap;

public class UNSDK implements IUNSDK {
    private static UNSDK instance;
    private static String TAG = UNSDK.class.getSimpleName();
    private IUNSDKListener listener;
    public Activity mContext;
    /**
     * Defaults passed to UNPing.pingConfig until the setters replace them: 30 pings, an interval
     * of 1 and a timeout of 1.
     */
    private int pingTimes = 30;
    private int pingTimeInterval = 1;
    private int pingTimeout = 1;
    /**
     * Accumulated diagnostic text; networkCheck clears it, while ping and traceRoute only append
     * to it.
     */
    private String resultString;
    /**
     * Copied from UNPing after a successful ping stage of networkCheck.
     */
    public double maxLoss;
    public double maxDelay;
    private int maxTraceCount;
    /**
     * Static, so the target list is shared by every ping and trace run; setIPList stores the
     * caller's list reference itself.
     */
    public static ArrayList<String> IPList;
    private int monitoringSecInterval;
    private String monitoringTargetIp;
    private String monitoringUploadUrl;
    private HashMap extinction;

    public static UNSDK getInstance() {
        if (instance == null) {
            instance = new UNSDK();
        }
        return instance;
    }

    private UNSDK() {
    }

    @Override
    public void setListener(IUNSDKListener listener) {
        this.listener = listener;
    }

    /**
     * 是否可以上网
     */
    @Override
    public boolean checkState(Activity activity) {
        // getNetworkInfo returns null for a network type the device lacks, so each result is
        // checked before isConnected. Unboxing the two results gives a plain OR of Wi-Fi and mobile.
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        Boolean bWifi = wifiInfo != null && wifiInfo.isConnected();
        Boolean b3G = mobileInfo != null && mobileInfo.isConnected();

        if (bWifi || b3G) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 网络诊断
     */
    @Override
    public void networkCheck() {
        System.out.println(" networkCheck ======= called ");
        // Starting empty keeps text from an earlier check or a standalone ping out of this report.
        this.resultString = "";
        System.out.println(" networkCheck ======= step 1 ");
        // get network info
        UNNetworkInfo.getInstance().getNetworkInfo(new UNNetworkInfo.NetworkInfoListener() {
            @Override
            public void onResult(int resultCode, String result) {
                // Only a success moves on to the ping stage; any other code sends just that
                // stage's text to the listener and ends the chain.
                if (resultCode == UNSDKCode.UNSDK_CODE_GETINFO_SUCCESS) {
                    resultString = resultString + result + "\n";
                    pingTask();
                } else {
                    UNSDK.getInstance().listener.onNetworkCheckResult(result);
                }
            }
        });

    }

    private void pingTask() {
        System.out.println(" networkCheck ======= step 2 ");
        // ping task
        UNPing.getInstance().setListener(new UNPing.UNPingListener() {
            @Override
            public void onResult(int resultCode, String result) {
                // get ping result
                if (resultCode == UNSDKCode.UNSDK_CODE_PING_SUCCESS) {
                    resultString = resultString + result + "\n";
                    //record max loss and delay value
                    maxLoss = UNPing.getInstance().maxLoss;
                    maxDelay = UNPing.getInstance().maxAverageDelay;
                    // trace task
                    traceTask();
                } else {
                    UNSDK.getInstance().listener.onNetworkCheckResult(result);
                }
            }
        });
        UNPing.getInstance().pingConfig(UNSDK.IPList, UNSDK.getInstance().pingTimes, UNSDK.getInstance().pingTimeInterval, UNSDK.getInstance().pingTimeout);
        UNPing.getInstance().run();
    }

    /**
     * 网络追踪
     */
    private void traceTask() {
        System.out.println(" networkCheck ======= step 3 ");
        // trace route
        UNTraceRoute.getInstance().setListener(new UNTraceRoute.UNTraceRouteListener() {
            @Override
            public void onResult(int resultCode, String result) {
                // The trace stage has no failure branch: whatever code arrives, its text is
                // appended and the whole accumulated report goes to onNetworkCheckResult.
                resultString = resultString + result;
                UNSDK.getInstance().listener.onNetworkCheckResult(resultString);
            }
        });
        UNTraceRoute.getInstance().traceRouteConfig(UNSDK.IPList, UNSDK.getInstance().maxTraceCount);
        UNTraceRoute.getInstance().run();
    }

    /**
     * Stops ping and trace runs only; monitoring is stopped separately through
     * networkMonitoringStop.
     */
    public void cancel() {
        UNPing.getInstance().cancel();
        UNTraceRoute.getInstance().cancel();
    }


    /**
     * 网络状态监控
     */
    @Override
    public void networkMonitoring() {
        // Passes the monitoring settings as they stand now, so the monitoring setters must be
        // called first; any left unset are 0 or null.
        UNMonitoring.getInstance().monitoringConfig(monitoringSecInterval, monitoringTargetIp, monitoringUploadUrl);
        UNMonitoring.getInstance().extinction = extinction;
        UNMonitoring.getInstance().run();
    }

    /**
     * These call closeHandler and startHandler on the same UNMonitoring instance that
     * networkMonitoring configured and ran.
     */
    public void networkMonitoringStop() {
        UNMonitoring.getInstance().closeHandler();
    }

    public void networkMonitoringStart() {
        UNMonitoring.getInstance().startHandler();
    }


    /**
     * 网络信息
     */
    @Override
    public void networkInfo() {
        System.out.println(" networkInfo ======= called ");
        UNNetworkInfo.getInstance().getNetworkInfo(new UNNetworkInfo.NetworkInfoListener() {
            @Override
            public void onResult(int resultCode, String result) {
                // The result is forwarded whatever its code, unlike the info stage of
                // networkCheck.
                UNSDK.getInstance().listener.onNetworkInfoResult(result);
            }
        });
    }

    /**
     * ping域名的返回值
     */
    @Override
    public void ping() {
        System.out.println(" ping ======= called ");
        UNPing.getInstance().setListener(new UNPing.UNPingListener() {
            @Override
            public void onResult(int resultCode, String result) {
                // Every result goes to onPingResult and is also appended to resultString, which
                // keeps growing across calls until the next networkCheck.
                System.out.println(" ping ======= result " + result);
                UNSDK.getInstance().listener.onPingResult(result);
                resultString = resultString + result;
            }
        });
        UNPing.getInstance().pingConfig(IPList, pingTimes, pingTimeInterval, pingTimeout);
        UNPing.getInstance().run();
    }

    /**
     * 对域名进行追踪返回值
     */
    @Override
    public void traceRoute() {
        System.out.println(" traceRoute ======= called ");
        UNTraceRoute.getInstance().setListener(new UNTraceRoute.UNTraceRouteListener() {
            @Override
            public void onResult(int resultCode, String result) {
                // Forwards each trace result and appends it, the same way ping does.
                UNSDK.getInstance().listener.onTraceRouteResult(result);
                resultString = resultString + result;
            }
        });
        UNTraceRoute.getInstance().traceRouteConfig(IPList, maxTraceCount);
        UNTraceRoute.getInstance().run();
    }

    @Override
    public void setPingTimes(int times) {
        this.pingTimes = times;
    }

    @Override
    public void setPingTimeInterval(int Interval) {
        this.pingTimeInterval = Interval;
    }

    @Override
    public void setPingTimeout(int Timeout) {
        this.pingTimeout = Timeout;
    }


    @Override
    public void setMaxTraceCount(int count) {
        // Left unset, the trace count stays 0 when passed to traceRouteConfig.
        maxTraceCount = count;
    }

    @Override
    public void setIPList(ArrayList<String> list) {
        IPList = list;
    }

    @Override
    public void setMonitoringSecInterval(int sec) {
        monitoringSecInterval = sec;
    }

    @Override
    public void setMonitoringTargetIp(String ip) {
        monitoringTargetIp = ip;
    }

    @Override
    public void setMonitoringUploadUrl(String url) {
        monitoringUploadUrl = url;
    }

    @Override
    public void setMonitoringExtinction(HashMap extinction) {
        this.extinction = extinction;
    }

    @Override
    public void setActivity(Activity activity) {
        this.mContext = activity;
    }
}
