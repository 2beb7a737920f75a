/*
 * Runs plain ping, TCP ping and HTTP probes through the NetworkDiagnosis singleton and reports
 * each kind to a LqPingListener. Each start method resets the shared state, then issues requests
 * whose onComplete callbacks feed a per-kind handler. Ping and TCP results are reduced to the
 * highest avg and loss seen, kept as strings in instance fields, and sent as a two-key JSON
 * object; HTTP results are forwarded as parsed. Because count and the maxima live on the instance,
 * one run should finish before another start method is called on the same object.
 */
package com.lq.ping;

import android.util.Log;

import com.aliyun.sls.android.network_diagnosis.INetworkDiagnosis;
import com.aliyun.sls.android.network_diagnosis.NetworkDiagnosis;
import com.lq.NetCheckUtil;
import com.lq.itfaces.LqPingListener;
import com.lq.model.LqPingConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class LqPing {
    // log 使用
    private static final String TAG = LqPing.class.getSimpleName();

    // 单次探测计数
    private int count;

    // 平均延迟
    private String avgString;
    // 丢包率
    private String lossString;
    // ping结果回调
    private LqPingListener mListener;

    /**
     * Keys read from each ping or tcpPing result and reused as the keys of the aggregated result.
     */
    private static final String LOSS_KEY = "loss";
    private static final String AVG_KEY = "avg";

    // 默认超时时间
    private static final int DEFAULT_TIMEOUT = 1000;

    // 配置项
    private LqPingConfig mConfig;

    /**
     * 提供给外界调用的方法
     * @param config 配置点
     * @param listener 回调监听
     */
    public LqPing(LqPingConfig config, LqPingListener listener) {
        mConfig = config;
        mListener = listener;
    }

    /**
     * 开始ping
     */
    public void startPing() {
        // An empty domains list logs and returns, so no onPingResult fires for this call.
        if (mConfig.domains.size() == 0){
            Log.d(TAG, "startPing: " + " 未获取到探测ip，请检查传入参数 domains");
            return;
        }
        // Reset comes first so the count and maxima of an earlier run do not leak into this one.
        resetProcessData();
        for (String domain :mConfig.domains) {
            ping(domain, mConfig.times);
        }
    }

    /**
     * 开始tcpPing
     */
    public void startTcpPing() {
        // Only the single tcpDomain is probed; the domains list plays no part here.
        if (mConfig.tcpDomain.length() == 0){
            Log.d(TAG, "startTcpPing: " + " 未获取到探测ip，请检查传入参数 tcpDomain");
            return;
        }
        resetProcessData();
        tcpPing(mConfig.tcpDomain, mConfig.tcpPort);
    }

    /**
     * 开始httpPing
     */
    public void startHttpPing() {
        if (mConfig.httpPingDomain.length() == 0) {
            Log.d(TAG, "startHttpPing: " + " 未获取到探测ip，请检查传入参数 httpPingDomain");
            return;
        }
        resetProcessData();
        // tcpPort doubles as the HTTP port, so a default config yields a URL ending in :80.
        httpPing(mConfig.httpPingProtocol, mConfig.httpPingDomain, mConfig.tcpPort);
    }

    /**
     * 重置数据
     */
    private void resetProcessData() {
        this.count = 0;
        this.avgString = "0";
        this.lossString = "0";
    }

    /**
     * 发起ping
     * @param domain 需要探测的ip
     * @param times 需要探测的次数
     */
    private void ping(String domain, int times) {
        NetworkDiagnosis.getInstance().ping(domain, new INetworkDiagnosis.Callback() {
            @Override
            public void onComplete(INetworkDiagnosis.Type type, String content) {
                NetCheckUtil.iT(TAG, "ali ping  onComplete " + content );
                dealPingProcess(content);
            }
        });
    }

    /**
     * 发起tcpping
     * @param domain 需要探测的ip
     * @param port 需要探测的端口
     */
    private void tcpPing(String domain, int port) {
        NetworkDiagnosis.getInstance().tcpPing(domain, port, new INetworkDiagnosis.Callback() {
            @Override
            public void onComplete(INetworkDiagnosis.Type type, String content) {
                NetCheckUtil.iT(TAG, "ali tcpPing  onComplete " + content );
                dealTcpPingProcess(content);
            }
        });
    }

    /**
     * 发起httpPing
     * @param scheme 协议
     * @param host 需要探测的ip
     * @param port 需要探测的端口
     */
    private void httpPing(String scheme, String host, int port) {
        String url = scheme + "://" + host;
        if (port >= 0) {
            url = url + ":" + port;
        }
        NetworkDiagnosis.getInstance().http(url, new INetworkDiagnosis.Callback() {
            @Override
            public void onComplete(INetworkDiagnosis.Type type, String content) {
                NetCheckUtil.iT(TAG, "ali httpPing onComplete: " + content);
                dealHttpPingProcess(content);
            }
        });
    }

    /**
     * ping 处理数据
     * @param content ping回调结果
     */
    private void dealPingProcess(String content) {
        // count reaches domains.size() only after every domain has reported; with 3 domains the
        // third onComplete triggers callbackPing, and the earlier ones only update the maxima.
        count++;

        parseData(content);

        if (count == mConfig.domains.size()) {
            // 所有ip探测结束，获取聚合后最终结果
            callbackPing();
        }
    }

    /**
     * tcpPing 处理数据
     * @param content tcpPing回调结果
     */
    private void dealTcpPingProcess(String content) {
        // No counter here: the first callback after startTcpPing reports right away.
        parseData(content);
        // tcpping 只需要处理1条数据，直接返回最终结果
        callbackTcpPing();
    }

    /**
     * httpPing 处理数据
     * @param content httpPing回调结果
     */
    private void dealHttpPingProcess(String content) {
        // The probe content is passed through as JSON; content that is not a JSON object is
        // reported as an empty object, so the listener still gets a call.
        JSONObject object = null;
        try {
            object = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "dealHttpPingProcess: " + "解析源数据失败，非json object");
            object = new JSONObject();
        }
        callbackHttpPing(object);
    }

    /**
     * 解析回调数据，取最大值
     * @param content 单次回调结果
     */
    private void parseData(String content) {
        // Keeps the worst value across results: avg 12.5 then 30.1 stores "30.1", and a later 20.0
        // leaves it. Values are compared as floats but stored in their original string form. A
        // result missing either key throws JSONException and is skipped, keeping the earlier
        // maxima.
        try {
            JSONObject object = new JSONObject(content);
            float avg = Float.valueOf(String.valueOf(object.get(AVG_KEY)));
            float loss = Float.valueOf(String.valueOf(object.get(LOSS_KEY)));
            if (Float.valueOf(avgString) < avg) {
                avgString = String.valueOf(object.get(AVG_KEY));
            }
            if (Float.valueOf(lossString) < loss) {
                lossString = String.valueOf(object.get(LOSS_KEY));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "parseData: " + "解析返回数据发生异常，非正常成功数据返回");
        }
    }

    /**
     * 生成回调结果
     * @return 回调结果
     */
    private JSONObject setupResultObject() {
        // avg and loss go out as strings, not numbers; if no result parsed they stay "0" from the
        // reset.
        JSONObject object = new JSONObject();
        try {
            object.put(AVG_KEY, avgString);
            object.put(LOSS_KEY, lossString);
        }catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "parseData: " + "组装最终回调的数据发生异常");
        }
        return object;
    }

    /**
     * With a null listener the result is built but not delivered; the same holds for the two
     * callbacks below.
     */
    private void callbackPing() {
        if (mListener != null) {
            mListener.onPingResult(setupResultObject());
        }
    }

    private void callbackTcpPing() {
        if (mListener != null) {
            mListener.onTcpPingResult(setupResultObject());
        }
    }

    private void callbackHttpPing(JSONObject object) {
        if (mListener != null) {
            mListener.onHttpPingResult(object);
        }
    }
}
