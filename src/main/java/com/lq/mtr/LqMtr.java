/*
 * Runs an mtr trace for each address in a list through the NetworkDiagnosis singleton and tells a
 * LqMtrListener once they are done. startMtr resets the counter and issues one request per
 * address; each onComplete callback raises count in parseMtrData, and only when count reaches
 * twice the address count is a fixed success object sent.
 */
package com.lq.mtr;

import android.util.Log;

import com.aliyun.sls.android.network_diagnosis.INetworkDiagnosis;
import com.aliyun.sls.android.network_diagnosis.NetworkDiagnosis;
import com.lq.NetCheckUtil;
import com.lq.itfaces.LqMtrListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LqMtr {

    // 单次探测计数
    private int count;

    private ArrayList<String> mDomains;

    private LqMtrListener mListener;

    // log 使用
    private static final String TAG = LqMtr.class.getSimpleName();

    /**
     * 提供给外界调用的构造方法
     * @param domains ip
     * @param listener 回调监听
     */
    public LqMtr(ArrayList<String> domains, LqMtrListener listener) {
        this.mDomains = domains;
        mListener = listener;
    }

    /**
     * 方法， 探测入口
     */
    public void startMtr() {
        // An empty list returns early, and the listener is never called for this run.
        if (mDomains.size() == 0){
            Log.d(TAG, "startMtr: " + " 未获取到探测ip，请检查传入参数 domains");
            return;
        }
        resetProcessData();
        for (String domain :mDomains) {
            mtr(domain);
        }
    }

    /**
     * 重置数据
     */
    private void resetProcessData() {
        this.count = 0;
    }

    /**
     * 请求探测
     * @param host host
     */
    private void mtr(String host) {
        NetCheckUtil.iT(TAG, "start mtr ");
        NetworkDiagnosis.getInstance().mtr(host, new INetworkDiagnosis.Callback() {
            @Override
            public void onComplete(INetworkDiagnosis.Type type, String content) {
                NetCheckUtil.iT(TAG, "ali mtr onComplete: " + content );
                parseMtrData(content);
            }
        });
    }

    /**
     * mtr 处理数据
     */
    private void parseMtrData(String content) {
        count++;
        // Example: 3 addresses set a target of 6 callbacks. The trace content is only logged and
        // never reaches the listener.
        int countMtr = mDomains.size() * 2;
        NetCheckUtil.iT(TAG, "total" + countMtr);
        // Exact equality means the result is sent once, on the callback that hits the target;
        // later callbacks do nothing.
        if (count == countMtr) {
            // 所有ip探测结束，获取聚合后最终结果
            try {
                JSONObject object = new JSONObject();
                object.put("method", "mtr");
                object.put("status", "success");
                callbackMtr(object);
            }catch (JSONException e) {
                e.printStackTrace();
                Log.d(TAG, "parseMtrData: " + "组装回调数据时发生异常");
                // If building the object fails, an empty JSONObject is still delivered so the
                // listener gets a call.
                JSONObject object = new JSONObject();
                callbackMtr(object);
            }
        }
    }

    private void callbackMtr(JSONObject object) {
        if (mListener != null) {
            mListener.onMtrResult(object);
        }
    }
}
