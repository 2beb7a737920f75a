/*
 * Callback that receives a result map when application-create handling succeeds.
 */
package com.aq.sdk.data.listener;

import java.util.HashMap;

public interface IApplicationOnCreateCallBack {
    /**
     * 交互成功后的数据。
     */
    void onSuccess(HashMap<String, Object> data);
}
