/*
 * Callback contract through which LqMtr delivers its single completion result.
 */
package com.lq.itfaces;

import org.json.JSONObject;

public interface LqMtrListener {

    /**
     * mtr 结果回调
     */
    public void onMtrResult(JSONObject object);
}
