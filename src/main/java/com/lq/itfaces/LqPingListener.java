package com.lq.itfaces;

import org.json.JSONObject;

/**
 * One callback per probe kind; each fires once per start call that actually runs.
 */
public interface LqPingListener {
    /**
     * ping 结果回调
     */
     public void onPingResult(JSONObject object);

    /**
     * tcp ping 结果回调
     */
    public void onTcpPingResult(JSONObject object);

    /**
     * http ping 结果回调
     */
    public void onHttpPingResult(JSONObject object);


}
