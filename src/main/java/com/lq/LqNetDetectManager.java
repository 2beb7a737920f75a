/*
 * Runs network probes through the ping and mtr classes and reports one combined result to the
 * caller's listener. A default run pings and traces the domains of the stored default ping config.
 * A custom run probes a single URL four ways: HTTP, plain ping, TCP ping and mtr. Each probe
 * callback raises a shared counter, and the caller's listener fires once the counter reaches the
 * expected count. The result the listener receives is the last plain-ping JSON.
 * initDefaultPingConfig must be called before startNetworkDetect, and initConfig before
 * showCheckView.
 */
package com.lq;

import android.app.Activity;
import android.content.Context;

import com.lq.config.LqConfigManager;
import com.lq.dialog.CheckMainPage;
import com.lq.itfaces.LqMtrListener;
import com.lq.itfaces.LqNetDetectSdkListener;
import com.lq.itfaces.LqPingListener;
import com.lq.model.LqConfig;
import com.lq.model.LqPingConfig;
import com.lq.model.LqUserInfo;
import com.lq.mtr.LqMtr;
import com.lq.ping.LqPing;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;


public class LqNetDetectManager {

    private static LqNetDetectManager mInstance;

    /**
     * The instance is created lazily on the first call and then shared by every caller.
     */
    public static LqNetDetectManager getInstance() {
        if (mInstance == null) {
            mInstance = new LqNetDetectManager();
        }
        return mInstance;
    }


    private static String TAG = LqNetDetectManager.class.getSimpleName();
    /**
     * Set only by initConfig; showCheckView checks it before opening the check page.
     */
    private boolean init;

    public void initConfig(Context context, LqConfig config, LqUserInfo userInfo) {
        NetCheckUtil.iT(TAG, "initConfig 网络探测初始化了" + "userid:" + userInfo.userId);
        init = true;
        LqConfigManager.initConfig(context, config, userInfo);
    }

    public void updateUser(LqUserInfo userInfo) {
        NetCheckUtil.iT(TAG, "updateUser 网络探测更新用户" + "userid:" + userInfo.userId);
        LqConfigManager.updateUser(userInfo);
    }

    private LqPingConfig mDefaultPingConfig;

    public void initDefaultPingConfig(LqPingConfig config) {
        this.mDefaultPingConfig = config;
    }

    private LqNetDetectSdkListener mListener;
    private JSONObject networkDetectResultObject;
    private LqPingListener mDefaultPingListener;
    private LqMtrListener mDefaultMtrListener;
    /**
     * These counters count completed probe callbacks. Both are reset by clearData at the start of
     * each run.
     */
    private int timeDefaultDetect;
    private int timeCustomDetect;

    /**
     * The default ping config must already be set, because defaultMtr dereferences
     * mDefaultPingConfig.domains; a null config throws a NullPointerException. Any results still
     * arriving from an earlier run land in these same shared fields.
     */
    public void startNetworkDetect(LqNetDetectSdkListener listener) {
        NetCheckUtil.iT(TAG, "startNetworkDetect");
        networkDetectResultObject = new JSONObject();
        mListener = listener;
        // After this call the result object is null until a plain ping result is stored.
        clearData();
        initDefaultListener();
        defaultPing();
        defaultMtr();
    }

    private void clearData() {
        networkDetectResultObject=null;
        timeDefaultDetect = 0;
        timeCustomDetect = 0;
    }

    private void defaultPing() {
        new LqPing(mDefaultPingConfig, mDefaultPingListener).startPing();
    }

    private void defaultMtr() {
        new LqMtr(mDefaultPingConfig.domains, mDefaultMtrListener).startMtr();
    }

    public void showCheckView(Activity activity) {
        if (!init) {
            NetCheckUtil.iT(TAG, "阿里探测 未初始化");
            return;
        }
        CheckMainPage checkMainPage = new CheckMainPage(activity);
        checkMainPage.show();
    }

    public void startCustomDetect(URL url, LqNetDetectSdkListener listener) {
        NetCheckUtil.iT(TAG, "startNetworkDetect");
        networkDetectResultObject = new JSONObject();
        mListener = listener;

        String host = url.getHost();
        int port = url.getPort();
        String protocol = url.getProtocol();
        if (port <= 0) {
            port = 80;
        }
        NetCheckUtil.iT(TAG, "host:" + host);
        NetCheckUtil.iT(TAG, "port:" + port);
        NetCheckUtil.iT(TAG, "protocol:" + protocol);
        // clearData and the listeners are set up before any probe starts, so every callback
        // increments counters that have just been reset.
        clearData();
        initCustomListener();
        customHttp(protocol, host, port);
        customPing(host, port);
        customTcpPing(host, port);
        customMtr(host);
    }

    private void customHttp(String protocol, String host, int port) {
        LqPingConfig pingConfig = customPingConfig(host, port);
        pingConfig.httpPingProtocol = protocol;
        new LqPing(pingConfig, mCustomPingListener).startHttpPing();
    }

    private void customPing(String host, int port) {
        LqPingConfig pingConfig = customPingConfig(host, port);
        new LqPing(pingConfig, mCustomPingListener).startPing();
    }

    private void customTcpPing(String host, int port) {
        LqPingConfig pingConfig = customPingConfig(host, port);
        new LqPing(pingConfig, mCustomPingListener).startTcpPing();
    }

    private void customMtr(String host) {
        ArrayList<String> strings = new ArrayList<String>();
        strings.add(host);
        new LqMtr(strings, mCustomMtrListener).startMtr();
    }


    /**
     * Each probe gets a fresh config holding only this host, used as ping domain, TCP domain and
     * HTTP domain, with the chosen port as the TCP port.
     */
    private LqPingConfig customPingConfig(String host, int port) {
        LqPingConfig pingConfig = new LqPingConfig();
        pingConfig.domains.add(host);
        pingConfig.tcpDomain = host;
        pingConfig.httpPingDomain = host;
        pingConfig.tcpPort = port;
        return pingConfig;
    }

    /**
     * Only onPingResult and onMtrResult count toward the default total of 2. TCP and HTTP results
     * in this listener are only logged.
     */
    private void initDefaultListener() {
        mDefaultPingListener = new LqPingListener() {


            @Override
            public void onPingResult(JSONObject result) {
                // The stored value is the ping result, and this is what the final callback
                // delivers. The mtr result is only logged.
                networkDetectResultObject = result;
                timeDefaultDetect++;
                callbackDefaultDetect();
                NetCheckUtil.iT(TAG, "mPingListener  onPingResult result:" + result.toString());
            }

            @Override
            public void onTcpPingResult(JSONObject result) {
                NetCheckUtil.iT(TAG, "mPingListener  onTcpPingResult result:" + result.toString());

            }

            @Override
            public void onHttpPingResult(JSONObject result) {
                NetCheckUtil.iT(TAG, "mPingListener  onHttpPingResult result:" + result.toString());

            }
        };
        mDefaultMtrListener = new LqMtrListener() {
            @Override
            public void onMtrResult(JSONObject result) {
                NetCheckUtil.iT(TAG, "mMtrListener  onMtrResult result:" + result.toString());
                timeDefaultDetect++;
                callbackDefaultDetect();
            }
        };
    }

    private void callbackDefaultDetect() {
        // The == check fires exactly once, when the second counted result arrives. For example,
        // ping then mtr gives 1 and then 2, so the callback fires on mtr. A third result would
        // reach 3 and not fire again.
        if (timeDefaultDetect == 2) {
            if (mListener != null) {
                mListener.onNetworkDetectResult(networkDetectResultObject);
            }
        }
    }


    private LqPingListener mCustomPingListener;
    private LqMtrListener mCustomMtrListener;

    private void initCustomListener() {
        mCustomPingListener = new LqPingListener() {


            @Override
            public void onPingResult(JSONObject result) {
                NetCheckUtil.iT(TAG, "mCustomPingListener  onPingResult result:" + result.toString());
                timeCustomDetect++;
                // Only the plain-ping result is kept. HTTP, TCP and mtr results just advance the
                // counter.
                networkDetectResultObject = result;
                callbackCustomDetect();
            }

            @Override
            public void onTcpPingResult(JSONObject result) {
                NetCheckUtil.iT(TAG, "mCustomPingListener  onTcpPingResult result:" + result.toString());
                timeCustomDetect++;
                callbackCustomDetect();
            }

            @Override
            public void onHttpPingResult(JSONObject result) {
                NetCheckUtil.iT(TAG, "mCustomPingListener  onHttpPingResult result:" + result.toString());
                timeCustomDetect++;
                callbackCustomDetect();
            }
        };
        mCustomMtrListener = new LqMtrListener() {
            @Override
            public void onMtrResult(JSONObject result) {
                NetCheckUtil.iT(TAG, "mCustomMtrListener  onMtrResult result:" + result.toString());
                timeCustomDetect++;
                callbackCustomDetect();
            }
        };
    }


    private void callbackCustomDetect() {
        // Four probes are started by startCustomDetect, so the listener fires when the fourth
        // callback arrives, whatever order the results come in. Any further callback pushes the
        // count past 4 and is not reported.
        if (timeCustomDetect == 4) {
            if (mListener != null) {
                mListener.onNetworkDetectResult(networkDetectResultObject);
            }
        }
    }


}
