/*
 * Listener interface with one method that receives a JSON network detection result.
 */
package com.lq.itfaces;

import org.json.JSONObject;

public interface LqNetDetectSdkListener {
    /**
     * 全部检测结束后回调sdk监测结果。
     * @param jsonObject sdk回调结果
     */
    public void onNetworkDetectResult(JSONObject jsonObject);
}
