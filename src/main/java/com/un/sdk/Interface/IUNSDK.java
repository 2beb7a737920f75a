/*
 * Declares the contract for a network diagnostics component: callers supply an activity and a
 * result listener, then start network info, checks, trace route, ping or periodic monitoring, each
 * tuned by the setter methods.
 */
package com.un.sdk.Interface;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

public interface IUNSDK {
    void setActivity(Activity activity);

    void setListener(IUNSDKListener listener);

    boolean checkState(Activity mContext);

    void networkCheck();

    void networkInfo();

    void networkMonitoring();

    void traceRoute();

    void ping();

    /**
     * These setters only configure values; the operations above use them when they run.
     */
    void setMaxTraceCount(int count);
    void setIPList(ArrayList<String> ips);
    void setPingTimeout(int timeout);
    void setPingTimes(int times);
    void setPingTimeInterval(int timeInterval);

    void setMonitoringTargetIp(String targetIip);
    void setMonitoringSecInterval(int secInterval);
    void setMonitoringUploadUrl(String url);
    void setMonitoringExtinction(HashMap extinction);
}
