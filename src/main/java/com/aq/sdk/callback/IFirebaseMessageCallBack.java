package com.aq.sdk.callback;

/**
 * Called whenever the push token changes.
 */
public interface IFirebaseMessageCallBack {
    /**
     * 推送 token 更新回调
     */
    void onNewToken(String token);
}
