/*
 * A single callback that delivers the currency result as a JSONObject.
 */
package com.aq.sdk.callback;

import org.json.JSONObject;

public interface ICurrencyCallBack {
    /**
     * 获取用户货币数据
     */
    void onCurrencySuccess(JSONObject result);
}
